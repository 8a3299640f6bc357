package android.support.v4.b;

import android.content.Context;

/**
 * Stand-in for the support library's context helper: hands the permission check on to the
 * framework.
 */
public class b {
	public static int a(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
