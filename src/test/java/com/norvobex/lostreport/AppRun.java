package com.norvobex.lostreport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

import lostreportsrv.LostReportServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its host does: the server stand-in, the launcher started through the package's
 * launch intent, permissions granted at the prompt, and the screens that each tap opens.
 */
public class AppRun {
	public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.GET_ACCOUNTS};
	public static final String AADHAAR = "234123412346";
	public static LostReportServer server;
	/** An address where no server answers, as when the network fails on the way. */
	public static final String NO_SERVER = "http://127.0.0.1:1/lost_report_srv/";

	/** Points the app at the server stand-in and makes the device: storage mounted, a device id. */
	public static void prepare() throws Exception {
		if (server == null) {
			server = new LostReportServer(0);
		}
		AppConfig.serverUrl = server.url();
		AppConfig.pushServerUrl = server.url();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		ReportCache.getInstance().clear();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher activity; with grant, the user allows every permission asked for. */
	public static Activity launch(boolean grant) throws Exception {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (grant && request != null) {
			answerPermissions(activity, true);
		}
		idle(200);
		return activity;
	}

	/** The user's answer at the permission prompt. */
	public static void answerPermissions(Activity activity, boolean allow) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		int[] results = new int[request.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		if (allow) {
			shadowOf(app()).grantPermissions(request.requestedPermissions);
		}
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
	}

	/** Starts the activity the app asked for last, as the system would. */
	public static Activity next() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			idle(0);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A spinner's selection told to its listener as a device does it, at the next layout, and
	 * only when it changes; the host's own spinner tells it at once on every call.
	 */
	@org.robolectric.annotation.Implements(android.widget.AbsSpinner.class)
	public static class DeviceSpinner extends org.robolectric.shadows.ShadowAbsSpinner {
		@org.robolectric.annotation.RealObject
		android.widget.AbsSpinner spinner;

		@Override
		@org.robolectric.annotation.Implementation
		protected void setSelection(int position) {
			org.robolectric.util.reflector.Reflector.reflector(Selection.class, spinner).setSelection(position);
		}
	}

	@org.robolectric.util.reflector.ForType(android.widget.AbsSpinner.class)
	interface Selection {
		@org.robolectric.util.reflector.Direct
		void setSelection(int position);
	}

	/** Waits until the background tasks started so far have finished and handed on their results. */
	public static void settle() {
		android.os.AsyncTask<Void, Void, Void> marker = new android.os.AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute();
		waitFor(() -> marker.getStatus() == android.os.AsyncTask.Status.FINISHED);
	}

	/** Lets the main looper run for the given time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, as background work and the server answer. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Every window on screen: activities, popups and dialogs, last shown last. */
	public static List<View> windows() {
		List<View> views = new ArrayList<View>();
		WindowManagerGlobal global = WindowManagerGlobal.getInstance();
		for (String name : global.getViewRootNames()) {
			View root = global.getRootView(name);
			if (root != null && root.isShown()) {
				views.add(root);
			}
		}
		return views;
	}

	/** The texts shown in every window. */
	public static List<String> texts() {
		List<String> texts = new ArrayList<String>();
		for (View root : windows()) {
			texts.addAll(textsOf(root));
		}
		return texts;
	}

	public static List<String> textsOf(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts, null);
		return texts;
	}

	/** The shown view whose text (or hint) is this one, in the window shown last. */
	public static TextView find(String text) {
		List<View> roots = windows();
		for (int i = roots.size() - 1; i >= 0; i--) {
			TextView view = find(roots.get(i), text);
			if (view != null) {
				return view;
			}
		}
		throw new AssertionError("nothing shows " + text + " in " + texts());
	}

	public static TextView find(View root, String text) {
		List<TextView> found = new ArrayList<TextView>();
		collect(root, null, found);
		for (TextView view : found) {
			if (view.getText().toString().equals(text) || text.equals(String.valueOf(view.getHint()))) {
				return view;
			}
		}
		return null;
	}

	/** Runs the step and waits for the toast it brings; gives its text. */
	public static String toast(Runnable step) {
		int before = ShadowToast.shownToastCount();
		step.run();
		waitFor(() -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The main form, filled as a user would, but for its article. */
	public static void fillForm(Activity form, String area) {
		((Spinner) form.findViewById(R.id.twothreethree)).setSelection(1);
		idle(100);
		type("Complainant's Name", "Ravi Kumar");
		type("Father's/Mother's Name", "Mohan Kumar");
		type("Complainant's Address", "12 MG Road");
		type("Complainant's Email ID", "ravi@mail.example");
		type("Place of Lost or Nearest landmark", area);
		type("Aadhaar Card No.", AADHAAR);
		settle();
		pickDate("From Date", 2026, 10, 3);
		type("Brief Details", "Lost while travelling by bus");
	}

	public static void pickDate(String field, int year, int month, int day) {
		click(field);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	/** Chooses the article and fills its description popup with the given values. */
	public static void describe(Activity form, int article, String... values) {
		((Spinner) form.findViewById(R.id.twozero)).setSelection(article);
		click("Description");
		fillPopup(values);
	}

	public static void fillPopup(String... values) {
		List<EditText> fields = new ArrayList<EditText>();
		collectEdits(windows().get(windows().size() - 1), fields);
		for (int i = 0; i < values.length; i++) {
			fields.get(i).setText(values[i]);
		}
		click("Submit");
	}

	private static void collectEdits(View view, List<EditText> fields) {
		if (view instanceof EditText && view.isShown()) {
			fields.add((EditText) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectEdits(((ViewGroup) view).getChildAt(i), fields);
			}
		}
	}

	/** Lodges a report through Home's Register screen, with one mobile phone lost; gives its id. */
	public static String lodge(Activity home) {
		click(find(home.getWindow().getDecorView(), "Register"));
		Activity form = next();
		fillForm(form, "Abids");
		describe(form, 1, "Nokia 3310", "356938035643809", "Blue");
		return submit(form);
	}

	/** Submits the filled register form; the popup shows the LR number, and its close ends the screen. */
	public static String submit(Activity form) {
		int before = server.reports.size();
		click(find(form.getWindow().getDecorView(), "Submit"));
		waitFor(() -> texts().contains("Close"));
		String id = (String) server.reports.keySet().toArray()[before];
		assertTrue(texts().contains("Ravi Kumar S/o Mohan Kumar,\n Your loss of Mobile Phone is registered vide LR NO. "
				+ id + " Dated 03-11-2026"));
		click("Close");
		assertTrue(form.isFinishing());
		return id;
	}

	/** A user the server knows, as if signed up before; gives its email. */
	public static String user(String pass) throws Exception {
		String email = "user" + System.nanoTime() + "@mail.example";
		java.util.Map<String, String> user = new java.util.HashMap<String, String>();
		user.put("name", "Ravi Kumar");
		user.put("mobile", "9876543210");
		user.put("email", email);
		user.put("pass", pass);
		String id = String.valueOf(1000000 + server.users.size());
		user.put("register_id", id);
		server.users.put(id, user);
		return email;
	}

	/** Logs in through the login screen and returns Home. */
	public static Activity logIn(String pass) throws Exception {
		return logIn(launch(true), user(pass), pass);
	}

	/** Enters the email and password on the login screen and submits them; gives the screen opened. */
	public static Activity logIn(Activity login, String email, String pass) {
		((TextView) login.findViewById(R.id.zerosixthree)).setText(email);
		((TextView) login.findViewById(R.id.sixtyfour)).setText(pass);
		click(find(login.getWindow().getDecorView(), "Submit"));
		waitFor(login::isFinishing);
		return next();
	}

	/** A tap: it reaches the view, or the first around it that listens for taps. */
	public static void click(String text) {
		click(find(text));
	}

	public static void click(View view) {
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
		idle(0);
	}

	public static void type(String hint, String text) {
		find(hint).setText(text);
		idle(0);
	}

	private static void collect(View view, List<String> texts, List<TextView> views) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			if (texts != null && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			if (views != null) {
				views.add((TextView) view);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts, views);
			}
		}
	}
}
