package com.norvobex.lostreport;

import static com.norvobex.lostreport.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppRun.DeviceSpinner.class)
public class ReportTest {
	@Before
	public void setUp() throws Exception {
		prepare();
	}

	/**
	 * Set by logIn at the start of each test; retrieve and view navigate from it, so it must be
	 * assigned before either is called.
	 */
	private Activity home;

	private ListView retrieve() {
		click(find(home.getWindow().getDecorView(), "Retrieve"));
		Activity list = next();
		ListView view = (ListView) list.findViewById(R.id.listView1);
		// Waits for either outcome, a filled adapter or the visible no-report text, so this helper
		// serves both the empty and the non-empty list.
		waitFor(() -> view.getAdapter() != null || list.findViewById(R.id.textViewNoReport).isShown());
		idle(100);
		return view;
	}

	/** Lodges a report through the app, has the office give it a status, and opens it from the list. */
	private Activity view(String status, String reason) {
		String id = lodge(home);
		server.setStatus(id, status, reason);
		ListView list = retrieve();
		// Each test that uses view lodges only this one report after logging in, so row 0 is the
		// report just lodged and given its status.
		list.performItemClick(list.getChildAt(0), 0, 0);
		return next();
	}

	@Test
	public void listShowsEachReportWithItsStatusAndTheReasonOfARejectedOne() throws Exception {
		home = logIn("pw");
		String[] ids = {lodge(home), lodge(home), lodge(home)};
		// Status "1" reads as accepted and "2" as rejected; ids[0] keeps the "0" (under progress)
		// that the server gives every new report.
		server.setStatus(ids[1], "1", "");
		server.setStatus(ids[2], "2", "Duplicate report");
		ListView list = retrieve();
		List<String> shown = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row's view is built fresh with no recycled view, so rows that would sit off
			// screen are collected too.
			shown.addAll(textsOf(list.getAdapter().getView(i, null, list)));
		}
		assertTrue(shown.contains("LR NO :" + ids[0]));
		assertTrue(shown.contains("Ravi Kumar S/o Mohan Kumar,\n Your loss of Mobile Phone is registered vide LR NO. "
				+ ids[2] + " Dated 03-11-2026"));
		assertTrue(shown.contains("Status : Report under progress"));
		assertTrue(shown.contains("Status : Report Accepted"));
		assertTrue(shown.contains("Status : Report Rejected"));
		assertTrue(shown.contains("Reason : Duplicate report"));
	}

	@Test
	public void aUserWithNoReportsSeesTheEmptyText() throws Exception {
		home = logIn("pw");
		ListView list = retrieve();
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(texts().contains("No reports found"));
	}

	@Test
	public void aFailedAnswerShowsTheServersMessage() throws Exception {
		home = logIn("pw");
		// With the user gone, retrive_pdf.php answers failed with "User not found", and that
		// message is what the toast must show.
		server.users.remove(AppConfig.userId);
		assertEquals("User not found", toast(() -> {
			click(find(home.getWindow().getDecorView(), "Retrieve"));
			next();
		}));
	}

	@Test
	public void underProgressSendsExtraInformation() throws Exception {
		home = logIn("pw");
		Activity report = view("0", "");
		assertTrue(texts().contains("Report Status : Report under progress"));
		type("Extra Information", "The phone had a red cover");
		// The count is taken first so the new extension is read at its own index whatever earlier
		// tests left in the list.
		int before = server.extensions.size();
		click("Submit");
		waitFor(report::isFinishing);
		assertEquals("The phone had a red cover", server.extensions.get(before).get("extension"));
	}

	@Test
	public void acceptedDownloadsThePdfAndHandsItToAViewer() throws Exception {
		home = logIn("pw");
		Activity report = view("1", "");
		assertTrue(texts().contains("Report Status : Report Accepted"));
		File folder = new File(Environment.getExternalStorageDirectory(), "LostReport");
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
		// with no folder to keep it in, the download hands nothing to a viewer
		Files.write(folder.toPath(), new byte[0]);
		shadowOf(app()).clearNextStartedActivities();
		click("View");
		// Waits until the progress dialog closes; the sleep and idle then let any late start of a
		// viewer run before checking that none started.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(300);
		idle(0);
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertFalse(report.isFinishing());
		// Removing the blocking file lets the second download create the folder, save the PDF and
		// hand it to a viewer.
		folder.delete();
		click("View");
		waitFor(report::isFinishing);
		Intent viewer = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("application/pdf", viewer.getType());
		byte[] pdf = Files.readAllBytes(new File(viewer.getData().getPath()).toPath());
		assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
	}

	@Test
	public void rejectedShowsItCannotBeDownloaded() throws Exception {
		home = logIn("pw");
		view("2", "Duplicate report");
		assertTrue(texts().contains("Report Status : Report Rejected \nReason: Duplicate report"));
		// A rejected report makes View show this toast instead of downloading anything.
		assertEquals("Report Rejected , Can't Download or View Report", toast(() -> click("View")));
	}
}
