/*
 * Robolectric tests that drive the account screens through the statically imported AppRun helpers.
 * They cover the start-up permission request, the rules popup, log in, sign up, forgot password,
 * and the settings screen's profile, password and logout actions. Each test runs prepare first.
 * next() returns each newly started activity, and wrapping a click in toast() yields the toast
 * text it produced. Tests read the server helper's users map to confirm what a request stored.
 * Setting AppConfig.serverUrl to NO_SERVER and then back makes one request fail in between.
 */
package com.norvobex.lostreport;

import static com.norvobex.lostreport.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		prepare();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	@Test
	public void startAfterTheGrantShowsTheLoginFormAndTheRules() throws Exception {
		launch(true);
		assertTrue(texts().contains("Username or Email:"));
		assertTrue(texts().contains("I Agree"));
		assertTrue(texts().contains("Exit"));
	}

	@Test
	public void refusedPermissionsShowTheDialogWhoseOkAsksAgain() throws Exception {
		Activity login = launch(false);
		ShadowActivity.PermissionsRequest first = shadowOf(login).getLastRequestedPermission();
		// The first request asks for four permissions at once, and the login form stays hidden
		// while that request is unanswered.
		assertEquals(4, first.requestedPermissions.length);
		assertFalse(texts().contains("Username or Email:"));

		answerPermissions(login, false);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Need Permissions", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// Pressing OK must issue a fresh permission request, so the latest request object differs
		// from the first one.
		assertNotSame(first, shadowOf(login).getLastRequestedPermission());

		answerPermissions(login, true);
		idle(200);
		assertTrue(texts().contains("Username or Email:"));
	}

	@Test
	public void rulesPopupAgreeDismissesAndExitClosesTheApp() throws Exception {
		Activity login = launch(true);
		// Agreeing closes only the popup: Exit disappears but the login activity stays open. A
		// second launch is needed because this popup is already gone.
		click("I Agree");
		assertFalse(texts().contains("Exit"));
		assertFalse(login.isFinishing());

		login = launch(true);
		click("Exit");
		assertTrue(login.isFinishing());
	}

	@Test
	public void logInStoresTheUserAndOpensHomeAndALaterStartGoesStraightHome() throws Exception {
		Activity home = logIn("secret1");
		assertTrue(home instanceof HomeActivity);
		assertEquals("Ravi Kumar", prefs().getString("name", ""));
		assertEquals("9876543210", prefs().getString("number", ""));
		// registerId defaults to "0" here, so any other value shows that log in stored an id.
		// Logout in the settings test resets it to "0".
		assertNotEquals("0", prefs().getString("registerId", "0"));

		// With a user stored, a new launch finishes the login screen at once and starts home.
		Activity login = launch(true);
		assertTrue(login.isFinishing());
		assertTrue(next() instanceof HomeActivity);
	}

	@Test
	public void logInRejectsEmptyFieldsAndShowsTheServersMessageOnFailure() throws Exception {
		Activity login = launch(true);
		// Checks run in order: empty email first, then empty password. Only with both fields
		// filled does the request reach the server, whose message is shown.
		assertEquals("Enter the email Id", toast(() -> click("Submit")));
		((TextView) login.findViewById(R.id.zerosixthree)).setText(user("right"));
		assertEquals("Enter the password", toast(() -> click("Submit")));
		((TextView) login.findViewById(R.id.sixtyfour)).setText("wrong");
		assertEquals("Invalid email or password", toast(() -> click("Submit")));
		assertFalse(login.isFinishing());
	}

	private Activity signUpForm() throws Exception {
		launch(true);
		click("Register");
		return next();
	}

	@Test
	public void signUpStoresTheUserAndOpensHome() throws Exception {
		Activity form = signUpForm();
		// System.nanoTime makes the address unique per run, so the sign-up does not collide with
		// an account the server already holds.
		String email = "new" + System.nanoTime() + "@mail.example";
		type("Name", "Sita Devi");
		type("Mobile No", "9123456780");
		type("Email", email);
		type("Password", "pw123");
		type("Confirm Password", "pw123");
		click("Sign Up");
		waitFor(form::isFinishing);
		Activity home = next();
		assertTrue(home instanceof HomeActivity);
		assertEquals(email, prefs().getString("email", ""));
		assertEquals("Sita Devi", prefs().getString("name", ""));

		// the account signed up through the app logs in after a log out
		home.findViewById(R.id.settings).performClick();
		Activity settings = next();
		click("Logout");
		waitFor(settings::isFinishing);
		// Logging in with the signed-up credentials on the fresh login screen shows the account
		// persists after logout.
		assertTrue(logIn(next(), email, "pw123") instanceof HomeActivity);
	}

	@Test
	public void signUpChecksEachFieldInTurn() throws Exception {
		Activity form = signUpForm();
		assertEquals("Enter the Name ", toast(() -> click("Sign Up")));
		type("Name", "Sita Devi");
		type("Mobile No", "91234");
		// "91234" has five digits and is rejected, while the ten-digit number that follows is
		// accepted.
		assertEquals("Enter a Valid number", toast(() -> click("Sign Up")));
		type("Mobile No", "9123456780");
		assertEquals("Enter the email Id", toast(() -> click("Sign Up")));
		type("Email", "not-an-email");
		assertEquals("Enter the password", toast(() -> click("Sign Up")));
		type("Password", "pw123");
		assertEquals("Enter the confirm password", toast(() -> click("Sign Up")));
		type("Confirm Password", "pw124");
		assertEquals("Passwords does not match.", toast(() -> click("Sign Up")));
		type("Confirm Password", "pw123");
		// The email format is checked only after the passwords match, so "not-an-email" passed the
		// earlier empty-email check and fails only here.
		assertEquals("Enter a valid email", toast(() -> click("Sign Up")));
		type("Email", user("x"));
		// Only a well-formed address reaches the server, which reports the duplicate.
		assertEquals("Email already registered", toast(() -> click("Sign Up")));

		// a reply that is no JSON leaves the user on the form, the loading dialog gone
		((MainActivity) form).registrationUrl = server.url() + "unknown.php";
		type("Email", "fresh@mail.example");
		assertEquals("Server Responce Error", toast(() -> click("Sign Up")));
		assertFalse(form.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void forgotPasswordShowsTheServersMessage() throws Exception {
		launch(true);
		click("Forgot password ?");
		Activity forgot = next();
		String email = user("pw");
		type("Email", "nobody@mail.example");
		assertEquals("Email not registered", toast(() -> click("Submit")));
		// A refused address empties the email field.
		assertEquals("", find("Email").getText().toString());
		type("Email", email);
		assertEquals("Password sent to " + email, toast(() -> click("Submit")));
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void settingsEditTheProfileChangeThePasswordAndLogOut() throws Exception {
		logIn("old-pw").findViewById(R.id.settings).performClick();
		Activity settings = next();
		View profile = settings.findViewById(R.id.LayoutProfileView);
		assertEquals(View.GONE, profile.getVisibility());
		// Edit Profile toggles the panel: this click shows it, and the later click hides it again.
		click("Edit Profile");
		assertEquals(View.VISIBLE, profile.getVisibility());
		type("Name", "Ravi K");
		assertEquals("Profile updated", toast(() -> click("Update Profile")));
		// The update is confirmed on the server's stored copy, keyed by AppConfig.userId.
		assertEquals("Ravi K", server.users.get(AppConfig.userId).get("name"));
		// The failing server exercises the error toast. The next line restores the URL so later
		// steps reach the server again.
		AppConfig.serverUrl = NO_SERVER;
		assertEquals("Server response error", toast(() -> click("Update Profile")));
		AppConfig.serverUrl = server.url();
		click("Edit Profile");
		assertEquals(View.GONE, profile.getVisibility());

		click("Change Password");
		type("Old Password", "not-it");
		type("New Password", "new-pw");
		type("Confirm New Password", "new-pv");
		assertEquals("New password doesn't match", toast(() -> settings.findViewById(R.id.pwdbutton).performClick()));
		type("Confirm New Password", "New-pw");
		// The confirm comparison is case-sensitive, so "New-pw" fails too. It runs before the old
		// password is checked.
		assertEquals("New password doesn't match", toast(() -> settings.findViewById(R.id.pwdbutton).performClick()));
		type("Confirm New Password", "new-pw");
		assertEquals("Old password is incorrect", toast(() -> settings.findViewById(R.id.pwdbutton).performClick()));
		type("Old Password", "old-pw");
		assertEquals("Password changed", toast(() -> settings.findViewById(R.id.pwdbutton).performClick()));
		// The server now holds the new password, so the next change must give it as the old one.
		assertEquals("new-pw", server.users.get(AppConfig.userId).get("pass"));
		type("Old Password", "new-pw");
		type("New Password", "pw-3");
		type("Confirm New Password", "pw-3");
		AppConfig.serverUrl = NO_SERVER;
		assertEquals("Server response error", toast(() -> settings.findViewById(R.id.pwdbutton).performClick()));
		AppConfig.serverUrl = server.url();

		click("Logout");
		waitFor(settings::isFinishing);
		// Logout resets registerId to "0", the same value that marks no stored user.
		assertEquals("0", prefs().getString("registerId", ""));
		assertTrue(next() instanceof LoginActivity);
	}
}
