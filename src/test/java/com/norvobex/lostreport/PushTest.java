/*
 * Tests the push path. A broadcast with the receive action reaches the app, which starts
 * GcmIntentService. The test runs that service by hand, then checks the notifications it posted
 * and the report screen each notification opens. The other tests check that the registration id
 * and app version are kept in the default shared preferences. They also check that, after login,
 * the server records the device under AppConfig.registrationId.
 */
package com.norvobex.lostreport;

import static com.norvobex.lostreport.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Before
	public void setUp() throws Exception {
		prepare();
	}

	/** GCM delivers a message: the broadcast, then the service the receiver hands it to. */
	private void deliver(String messageType, String status, String reportId) {
		// Status and report_id always travel as extras; message_type is added only when given, and
		// null stands for an ordinary message.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("Status", status)
				.putExtra("report_id", reportId);
		if (messageType != null) {
			message.putExtra("message_type", messageType);
		}
		app().sendBroadcast(message);
		idle(0);
		// Robolectric records the service start without running it, so the recorded intent is
		// taken here and checked to name GcmIntentService.
		Intent service = shadowOf(app()).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		// onHandleIntent is called directly on this thread, so any notification already exists
		// when deliver returns.
		Robolectric.buildIntentService(GcmIntentService.class, service).create().get().onHandleIntent(service);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Taps the notification: the activity its intent names opens with its extras. */
	private Activity open(Notification notification) {
		// The intent saved in the notification's pending intent, together with its extras, is what
		// the report screen is built with.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(ReportViewActivity.class, intent).setup().get();
	}

	@Test
	public void aStatusMessageRaisesANotificationThatOpensTheReport() throws Exception {
		launch(true);
		deliver(null, "1", "1001");
		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals("Report Status Changed", shadowOf(notification).getContentTitle());
		// The notification shows the raw status value, while the report screen shows status 1 in
		// words as Report Accepted.
		assertEquals("Report Status : 1 for Report 1001", shadowOf(notification).getContentText());
		Activity report = open(notification);
		assertEquals("1001", ((TextView) report.findViewById(R.id.reportiDedit)).getText().toString());
		assertEquals("Report Status : Report Accepted", ((TextView) report.findViewById(R.id.textStatus)).getText().toString());
	}

	@Test
	public void sendErrorsAndDeletedMessagesRaiseNoNotification() throws Exception {
		launch(true);
		// Each of these message types still starts the service, since deliver asserts that, but
		// neither one posts a notification.
		deliver("send_error", "1", "1001");
		deliver("deleted_messages", "1", "1001");
		assertEquals(0, notifications().size());
	}

	@Test
	public void twoNotificationsOpenTheirOwnReports() throws Exception {
		launch(true);
		deliver(null, "1", "1001");
		deliver(null, "2", "1002");
		assertEquals(2, notifications().size());
		// Each notification's own intent must carry its own report id, so the id the opened screen
		// shows must match the end of that notification's text.
		for (Notification notification : notifications()) {
			Activity report = open(notification);
			String id = ((TextView) report.findViewById(R.id.reportiDedit)).getText().toString();
			assertTrue(shadowOf(notification).getContentText().toString().endsWith("for Report " + id));
		}
	}

	@Test
	public void registrationIsKeptAcrossStartsAndTheDeviceIsRegisteredAfterLogIn() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		launch(true);
		// Registration runs in the background after launch, so the test polls until an id is
		// stored.
		waitFor(() -> !prefs.getString("regId", "").isEmpty());
		String regId = prefs.getString("regId", "");
		// The stored app version is 1 here, matching the package's version code.
		assertEquals(1, prefs.getInt("appVersion", 0));

		logIn("pw");
		// The device is sent to the server after login, keyed by the registration id.
		waitFor(() -> server.devices.containsKey(AppConfig.registrationId));
		Map<String, String> device = server.devices.get(AppConfig.registrationId);
		assertEquals(AppConfig.userId, device.get("user_id"));
		assertEquals("android", device.get("device_type"));
		assertEquals("356938035643809", device.get("imei_no"));
		assertEquals(regId, AppConfig.registrationId);

		// A second launch must reuse the stored id rather than register again.
		launch(true);
		settle();
		assertEquals(regId, prefs.getString("regId", ""));
	}

	@Test
	public void theHelperRegistersAgainForANewVersionCode() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
		Activity login = launch(true);
		waitFor(() -> !prefs.getString("regId", "").isEmpty());
		String regId = prefs.getString("regId", "");

		new RegistrationHelper(login);
		settle();
		// A helper built while the version code is unchanged keeps the stored id.
		assertEquals(regId, prefs.getString("regId", ""));

		// Raising the package's version code to 2 makes the next helper register again, storing a
		// new id and version 2.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
		new RegistrationHelper(login);
		settle();
		assertNotEquals(regId, prefs.getString("regId", ""));
		assertEquals(2, prefs.getInt("appVersion", 0));
	}
}
