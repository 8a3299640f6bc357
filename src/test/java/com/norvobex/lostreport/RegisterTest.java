/*
 * Tests the register form reached through Home's Register button. It covers a full report, a
 * second article added on the articles screen, input filters, the order of field checks, the
 * police station field, the description popup and the date pickers. DeviceSpinner passes a
 * selection to its listener only at the next layout and only when it changes, so steps idle after
 * calling setSelection. submit() reads the new report by taking the key at the reports map's old
 * size.
 */
package com.norvobex.lostreport;

import static com.norvobex.lostreport.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceSpinner.class)
public class RegisterTest {
	@Before
	public void setUp() throws Exception {
		// The server address and the storage state are assigned again here, undoing the changes
		// made by the Aadhaar and police station tests.
		prepare();
	}

	private Activity registerScreen() throws Exception {
		logIn("pw");
		click("Register");
		return next();
	}

	@Test
	public void lodgeAReportWithOneArticle() throws Exception {
		Activity form = registerScreen();
		fillForm(form, "Abids");
		describe(form, 1, "Nokia 3310", "356938035643809", "Blue");
		// a submit while offline adds nothing, so the later one sends the article once
		ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be restored after the offline attempt.
		NetworkInfo mobile = net.getActiveNetworkInfo();
		// Both the active network and the mobile network are cleared, so the app sees no
		// connection at all.
		shadowOf(net).setActiveNetworkInfo(null);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("Internet not connected", toast(() -> click(find(form.getWindow().getDecorView(), "Submit"))));
		shadowOf(net).setActiveNetworkInfo(mobile);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		Map<String, String> report = server.reports.get(submit(form));
		// The phone number comes from the logged-in user, not from the form, and status is 0 for a
		// newly lodged report.
		assertEquals("1", report.get("no_of_article"));
		assertEquals("Mr.", report.get("gender"));
		assertEquals("9876543210", report.get("phone"));
		// article_type is a JSON array with one object per article; in it, field2 is the label of
		// the second value and value3 is the third value typed in.
		JSONArray articles = new JSONArray(report.get("article_type"));
		assertEquals("Mobile Phone", articles.getJSONObject(0).getString("article"));
		assertEquals("IMEI Number", articles.getJSONObject(0).getString("field2"));
		assertEquals("Blue", articles.getJSONObject(0).getString("value3"));
		assertEquals("0", report.get("status"));
	}

	@Test
	public void lodgeAReportWithAnArticleAddedFromTheArticlesScreen() throws Exception {
		Activity form = registerScreen();
		// The plus button opens the articles screen.
		click("+");
		Activity articles = next();
		((Spinner) articles.findViewById(R.id.lostArticle2Edit)).setSelection(5);
		// Position 5 has three values: a mobile number, an operator and a SIM serial.
		click("Description 2");
		fillPopup("9123456780", "Airtel", "8991000000000000001");
		click("Submit");
		assertEquals(1, RegisterActivity.reportedArticles.size());
		// The screen is started in a new task with a task affinity different from the form's, and
		// Submit moves that task back so the form shows again.
		assertTrue((articles.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		PackageManager packages = app().getPackageManager();
		assertNotEquals(packages.getActivityInfo(new ComponentName(app(), RegisterActivity.class), 0).taskAffinity,
				packages.getActivityInfo(new ComponentName(app(), ArticlesActivity.class), 0).taskAffinity);
		assertTrue(shadowOf(articles).isTaskMovedToBack());

		fillForm(form, "Abids");
		describe(form, 1, "Nokia 3310", "356938035643809", "Blue");
		Map<String, String> report = server.reports.get(submit(form));
		// The article from the articles screen comes first in the array, and the form's own
		// article comes second.
		assertEquals("2", report.get("no_of_article"));
		JSONArray sent = new JSONArray(report.get("article_type"));
		assertEquals("SIM Card", sent.getJSONObject(0).getString("article"));
		assertEquals("Airtel", sent.getJSONObject(0).getString("value2"));
		assertEquals("Mobile Phone", sent.getJSONObject(1).getString("article"));
	}

	@Test
	public void inputFiltersKeepWhatTheirTypeAllows() throws Exception {
		Activity form = registerScreen();
		// Each row gives a filter type and what it leaves of "Ab1 -/,x": NA drops only the comma,
		// A also drops the digit, N keeps only the digit, space, hyphen and slash, and C drops the
		// hyphen and slash.
		String[][] cases = {{"NA", "Ab1 -/x"}, {"A", "Ab -/x"}, {"N", "1 -/"}, {"C", "Ab1 ,x"}};
		for (String[] c : cases) {
			EditText field = new EditText(form);
			AppConfig.applyFilterByType(field, c[0]);
			field.setText("Ab1 -/,x");
			// The filter type is passed as the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], field.getText().toString());
		}
	}

	@Test
	public void submitStopsAtAMissingFieldAWrongAadhaarAndAFailedServer() throws Exception {
		Activity form = registerScreen();
		// The name is checked first; the expected toast text ends with a space.
		assertEquals("Enter the Complaint's Name ", toast(() -> click("Submit")));
		fillForm(form, "Abids");
		assertEquals("Select the Article Type", toast(() -> click("Submit")));
		((Spinner) form.findViewById(R.id.twozero)).setSelection(1);
		// The idle lets DeviceSpinner pass the selection on at the next layout.
		idle(100);
		assertEquals("Please Enter Description for Article", toast(() -> click("Submit")));
		describe(form, 1, "Nokia 3310", "356938035643809", "Blue");
		// a number whose check fails on the network is not taken for the one checked before
		AppConfig.serverUrl = NO_SERVER;
		type("Aadhaar Card No.", "234123412347");
		// Typing a number starts a background Aadhaar check, and settle waits until it has
		// finished and handed on its result.
		settle();
		assertEquals("Invalid Aadhar Id", toast(() -> click("Submit")));
		AppConfig.serverUrl = server.url();
		type("Aadhaar Card No.", "234123412345");
		settle();
		assertEquals("Invalid Aadhar Id", toast(() -> click("Submit")));
		type("Aadhaar Card No.", AppRun.AADHAAR);
		settle();
		// Removing the logged-in user from the server makes the final send fail, so the form shows
		// Please Try Again and stays open.
		server.users.remove(AppConfig.userId);
		assertEquals("Please Try Again", toast(() -> click("Submit")));
		assertFalse(form.isFinishing());
	}

	@Test
	public void policeStationFieldShowsOnlyForAnAreaWithNoKnownStation() throws Exception {
		// with external storage unmounted the areas database is kept in the app's own files
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Clearing the held database makes the next use of the helper find none.
		AreasDatabaseHelper.database = null;
		Activity form = registerScreen();
		View station = form.findViewById(R.id.ninefour);
		type("Place of Lost or Nearest landmark", "Begumpet");
		// Begumpet has a known station, so the field stays hidden.
		assertEquals(View.GONE, station.getVisibility());
		fillForm(form, "Outer Ring Road");
		// An area with no known station shows the field, and Submit then requires it once
		// everything else is filled.
		assertEquals(View.VISIBLE, station.getVisibility());
		describe(form, 1, "Nokia 3310", "356938035643809", "Blue");
		assertEquals("Enter the Police Station", toast(() -> click("Submit")));
	}

	@Test
	public void articlePopupChecksItsFieldsAndRestoresTheValues() throws Exception {
		Activity form = registerScreen();
		((Spinner) form.findViewById(R.id.twozero)).setSelection(5);
		click("Description");
		// Submitting with every field empty is refused.
		assertEquals("Please Enter All Values", toast(() -> click("Submit")));
		type("Mobile Number", "91234");
		type("Network Operator", "Airtel");
		type("SIM Serial Number", "899100");
		// A five-digit mobile number is refused, while the ten-digit one below is accepted.
		assertEquals("Please Enter a valid Number", toast(() -> click("Submit")));
		type("Mobile Number", "9123456780");
		click("Submit");
		// The popup has closed, so its Cancel button no longer shows.
		assertFalse(texts().contains("Cancel"));
		click("Description");
		// Reopening the popup shows the values that were saved before.
		assertTrue(texts().containsAll(java.util.Arrays.asList("9123456780", "Airtel", "899100")));
	}

	@Test
	public void datePickersFillTheirFieldsAndKeepTheFromDateByToday() throws Exception {
		Activity form = registerScreen();
		Calendar today = Calendar.getInstance();
		// The date picker's months count from 0; a From date in the future is replaced by today's
		// date in dd-MM-yyyy form.
		pickDate("From Date", today.get(Calendar.YEAR) + 1, 0, 1);
		assertEquals(String.format("%02d-%02d-%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.YEAR)), find("From Date").getText().toString());
		pickDate("To Date", 2026, 0, 5);
		// Day 5 of month 0 in 2026 shows as 05-01-2026, just as fillForm's 2026, 10, 3 shows as
		// 03-11-2026.
		assertEquals("05-01-2026", find("To Date").getText().toString());
	}

	@Test
	public void articlesScreenStopsAtADescriptionThatDoesNotMatchItsArticle() throws Exception {
		registerScreen();
		click("+");
		Activity articles = next();
		Spinner spinner = (Spinner) articles.findViewById(R.id.lostArticle2Edit);
		assertEquals("Please Enter Description 2 for Article 2", toast(() -> {
			// A selection without a description is refused.
			spinner.setSelection(5);
			click("Submit");
		}));
		click("Description 2");
		fillPopup("9123456780", "Airtel", "8991000000000000001");
		// A SIM card description left under position 1 does not match that article.
		spinner.setSelection(1);
		assertEquals("selected Article 2 and its Description does not match", toast(() -> click("Submit")));
		// Position 0 selects no article, so a description without an article type is refused.
		spinner.setSelection(0);
		assertEquals("Please select an article type for given description 2", toast(() -> click("Submit")));
	}
}
