/*
 * Robolectric tests of Home and the screens its buttons open. Before each test, prepare() points
 * the app at the local server and sets the device state. Each test then logs in through the
 * launcher's login screen to reach Home. From there, taps go through AppRun's click, find and
 * next, which start the activity the app asked for. The checks cover view sizes, shown texts and
 * toasts, the error reports the server collects, and the hits kept by the analytics tracker.
 */
package com.norvobex.lostreport;

import static com.norvobex.lostreport.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		// This must run first in every test, because it sets the server address, mounted storage,
		// the device id and an empty report cache that the later steps depend on.
		prepare();
	}

	@Test
	public void homeShowsItsButtonsAtTheScreensSizeAndEachOpensItsScreen() throws Exception {
		// A new user with a unique email is put on the server, the app is launched with
		// permissions granted, and the screen that the login starts is returned as Home.
		Activity home = logIn("pw");
		int width = home.getWindowManager().getDefaultDisplay().getWidth();
		int height = home.getWindowManager().getDefaultDisplay().getHeight();
		// The button is sized from the display using integer division: a 480x800 screen gives a
		// width of 480/3 = 160 and a height of 800/14 = 57.
		ViewGroup.LayoutParams retrieve = find("Retrieve").getLayoutParams();
		assertEquals(width / 3, retrieve.width);
		assertEquals(height / 14, retrieve.height);
		assertTrue(texts().contains("This app helps you to lodge a report for obtaining a certificate of report of lost of"
				+ " Articles/Documents anywhere in Hyderabad City."));

		// Each pair holds a button's label and the activity class its tap must start.
		Object[][] buttons = {{"Retrieve", ReportList.class}, {"Register", RegisterActivity.class},
				{"FAQ", FAQActivity.class}, {"Error Report", ComplaintActivity.class}};
		for (Object[] button : buttons) {
			// performClick is called on the labelled view itself rather than through AppRun.click,
			// so this only passes if that view has its own listener.
			find((String) button[0]).performClick();
			Activity opened = next();
			assertEquals(button[1], opened.getClass());
			// Finishing each opened screen removes its window, so the next label is looked up in
			// Home's window again.
			opened.finish();
			idle(0);
		}
		// The settings control shows no text, so it is found by its id.
		home.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class, next().getClass());
	}

	@Test
	public void faqKeepsAtMostOneAnswerOpenAndDoneCloses() throws Exception {
		logIn("pw");
		click("FAQ");
		Activity faq = next();
		View answer1 = faq.findViewById(R.id.a1Text);
		View answer2 = faq.findViewById(R.id.a2Text);
		// Every answer starts hidden.
		assertEquals(View.GONE, answer1.getVisibility());
		click("Q1: Why this application has been developed?");
		assertEquals(View.VISIBLE, answer1.getVisibility());
		click("Q2: What is the procedure of lodging a report?");
		assertEquals(View.VISIBLE, answer2.getVisibility());
		// Opening a second question hides the answer that was open before.
		assertEquals(View.GONE, answer1.getVisibility());
		// Tapping an open question a second time closes its answer.
		click("Q2: What is the procedure of lodging a report?");
		assertEquals(View.GONE, answer2.getVisibility());
		click("Q1: Why this application has been developed?");
		assertEquals(View.VISIBLE, answer1.getVisibility());
		click("Done");
		assertTrue(faq.isFinishing());
	}

	@Test
	public void errorReportChecksItsFieldsAndSendsThePhoneAndDeviceId() throws Exception {
		logIn("pw");
		click("Error Report");
		Activity complaint = next();
		// The empty fields are checked in order, the type before the message, so each toast names
		// the first missing one.
		assertEquals("Enter the Complaint Type", toast(() -> click("Submit")));
		type("Complaint Type", "Crash");
		assertEquals("Enter the Complaint Message", toast(() -> click("Submit")));
		type("Complaint Message", "The app closed on Retrieve");
		// The server appends each error report to a list, so the record at the old size is the one
		// this tap sent.
		int before = server.errorReports.size();
		click("Submit");
		waitFor(complaint::isFinishing);
		Map<String, String> sent = server.errorReports.get(before);
		// The phone number is the mobile given to the logged-in user by AppRun.user, and the IMEI
		// is the device id set in prepare().
		assertEquals("9876543210", sent.get("phone_no"));
		assertEquals("356938035643809", sent.get("imei_no"));
		assertEquals("The app closed on Retrieve", sent.get("error_msg"));
	}

	@Test
	public void errorReportShowsPleaseTryAgainWhenTheServerFails() throws Exception {
		logIn("pw");
		click("Error Report");
		Activity complaint = next();
		type("Complaint Type", "Crash");
		// Spaces pass the screen's own non-empty check, so the toast here comes from the send
		// step, and the screen stays open.
		type("Complaint Message", "   ");
		assertEquals("Please Try Again", toast(() -> click("Submit")));
		assertFalse(complaint.isFinishing());
	}

	@Test
	public void eachScreenSendsAScreenViewThroughItsTracker() throws Exception {
		Activity home = logIn("pw");
		Tracker tracker = ((MyApplication) home.getApplication()).getTracker(MyApplication.TrackerType.APP_TRACKER);
		// Asking for the same tracker type twice returns the same tracker object.
		assertSame(tracker, ((MyApplication) home.getApplication()).getTracker(MyApplication.TrackerType.APP_TRACKER));
		assertEquals("UA-00000000-1", tracker.trackingId);
		Map<String, String> last = tracker.hits.get(tracker.hits.size() - 1);
		// In each hit, &cd holds the screen name and &t holds the hit type.
		assertEquals("Home Screen", last.get("&cd"));
		assertEquals("screenview", last.get("&t"));
		// Home reports its start to the analytics instance.
		assertTrue(GoogleAnalytics.getInstance(home).startedActivities.contains(home));
		click("Retrieve");
		next();
		// Opening Retrieve adds a screen view for the list screen after Home's hit.
		assertEquals("Reports List Screen", tracker.hits.get(tracker.hits.size() - 1).get("&cd"));
	}
}
