package com.norvobex.lostreport;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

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
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo2)
                .setContentTitle("Report Status Changed")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(reportId))
                .setContentText("Report Status : " + status + " for Report " + reportId);
        // When state is 1, only state advances and the current notificationId is used as the ID.
        // Otherwise notificationId is incremented first, so each later notification gets a new ID
        // instead of replacing the last one.
        if (AppConfig.state == 1) {
            AppConfig.state++;
        } else {
            AppConfig.notificationId++;
        }

        builder.getNotification().number += AppConfig.notificationId;
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setContentIntent(intent);
        notificationManager.notify(AppConfig.notificationId, builder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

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
