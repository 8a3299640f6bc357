package com.norvobex.lostreport;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.a.al;
import android.util.Log;

/**
 * Handles GCM broadcasts on a worker thread. Only messages of type "gcm" raise a notification;
 * send errors and deleted-message notices are ignored.
 */
public class GcmIntentService extends IntentService {
    private NotificationManager notificationManager;
    public static String status;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    private void showNotification(String status, String reportId) {
        Complaint complaint = new Complaint();
        complaint.status = status;
        complaint.reportId = reportId;
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(this, ReportViewActivity.class);
        notificationIntent.putExtra("complaint_id", complaint);

        // Intent matching ignores extras, so each report gets its own request code.
        PendingIntent intent = PendingIntent.getActivity(this, reportId.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        al.d builder = new al.d(this)
                .a(R.drawable.logo2)
                .a("Report Status Changed")
                .a(new al.c().a(reportId))
                .b("Report Status : " + status + " for Report " + reportId);
        // When state is 1, only state advances and the current retryLimit is used as the ID.
        // Otherwise retryLimit is incremented first, so each later notification gets a new ID
        // instead of replacing the last one.
        if (AppConfig.state == 1) {
            AppConfig.state++;
        } else {
            AppConfig.retryLimit++;
        }

        builder.a().number += AppConfig.retryLimit;
        builder.a(true);
        builder.b(1);
        builder.a(intent);
        notificationManager.notify(AppConfig.retryLimit, builder.b());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        com.google.android.gms.c.a gcm = com.google.android.gms.c.a.a(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.a(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
                /*
                 * Filter messages based on message type. Since it is likely that GCM
                 * will be extended in the future with new message types, just ignore
                 * any message types you're not interested in, or that you don't
                 * recognize.
                 * */
            if ("send_error".equals(messageType)) {

            } else if ("deleted_messages".equals(messageType)) {

            } else if ("gcm".equals(messageType)) {
                status = extras.getString("Status");
                showNotification(status, extras.getString("report_id"));
                Log.i("GCM Demo", "Completed work @ " + SystemClock.elapsedRealtime());
                Log.i("GCM Demo", "Received: " + extras.toString());
            }
        }
    }
}
