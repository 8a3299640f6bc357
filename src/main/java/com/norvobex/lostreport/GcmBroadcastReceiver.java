package com.norvobex.lostreport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the GCM broadcast and hands it on to GcmIntentService.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(intent.setComponent(new ComponentName(context, GcmIntentService.class)));
	}
}
