package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog: the builder hands on to the framework's
 * AlertDialog.Builder.
 */
public class b {
	public static class a {
		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public a a(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		public a a(boolean cancelable) {
			builder.setCancelable(cancelable);
			return this;
		}

		public AlertDialog b() {
			return builder.create();
		}
	}
}
