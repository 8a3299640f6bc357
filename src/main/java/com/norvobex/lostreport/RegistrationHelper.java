/*
 * Obtains a Google Cloud Messaging registration id and keeps it in the default shared preferences
 * together with the app's versionCode. The constructor calls registerIfNeeded, which goes through
 * registerGcm. A stored id saved under the current version is reused. Otherwise an AsyncTask
 * registers with AppConfig.projectNumber, saves the id, puts it in AppConfig.registrationId and
 * calls the onRegistered hook. registerGcm returns before that task finishes, so on a first run it
 * returns an empty string.
 */
package com.norvobex.lostreport;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class RegistrationHelper {
	GoogleCloudMessaging gcm;
	Context context;
	private String regId;
	private final String tag = "Register Activity";

	public RegistrationHelper(Context context) {
		this.context = context;
		registerIfNeeded();
	}
	/**
	 * Returns an empty string when no id is saved, or when the id was saved under a different
	 * versionCode. A missing version reads as Integer.MIN_VALUE and so fails against any ordinary
	 * versionCode.
	 */
	private String getStoredRegId(Context c) {
		int appVersion;
		String regId = "";

		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);

		regId = preferences.getString("regId", "");
		if (regId.equalsIgnoreCase("")) {
			Log.i(tag, "Registration not found.");
			return "";
		}

		appVersion = preferences.getInt("appVersion", Integer.MIN_VALUE);

		// a stored id is only valid for the app version that obtained it
		if (appVersion != getAppVersion(c)) {
			Log.i(tag, "App version changed.");
			return "";
		}
		return regId;
	}

	/**
	 * Saves the id with the current versionCode, so that getStoredRegId makes a later app version
	 * register anew. commit writes synchronously.
	 */
	private void storeRegId(Context c, String regId) {
		final SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(c);

		int appVersion = getAppVersion(c);
		Log.i(tag, "Saving regId on app version " + appVersion);

		SharedPreferences.Editor editor = preferences.edit();

		editor.putString("regId", regId);
		editor.putInt("appVersion", appVersion);

		editor.commit();

	}

	private void registerInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(context);
					}

					// register blocks on the network, which is why it runs in doInBackground. An
					// IOException skips the saving below, so the stored id stays unchanged.
					regId = gcm.register(AppConfig.projectNumber);
					AppConfig.registrationId = regId;
					Log.d("RegisterActivity",
							"registerInBackground - regId: " + regId);
					msg = "Device registered, registration ID=" + regId;
					storeRegId(context, regId);
					// Runs on the background thread, after the id has been saved.
					onRegistered();
				} catch (IOException ex) {
                    msg = ex.getMessage();
					Log.d("RegisterActivity", "Error: " + msg);
				}
				Log.d("RegisterActivity", "AsyncTask completed: " + msg);
				return msg;
			}

			// Runs on the main thread with doInBackground's message: the exception text on
			// failure, the success line otherwise.
			@Override
			protected void onPostExecute(String msg) {
				// retry while the service is temporarily unavailable
				if (msg.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
					registerIfNeeded();
				}
			}

		}.execute(null, null, null);
	}

	/**
	 * Registers only when this instance holds no id. The value kept is whatever registerGcm
	 * returns at once.
	 */
	public void registerIfNeeded() {
		if (TextUtils.isEmpty(regId)) {
			regId = registerGcm();
			Log.d("RegisterActivity", "GCM RegId: " + regId);
		} else {
			Log.i("RegistrationId", "Already Registered with GCM Server!"+AppConfig.registrationId);
		}
	}

	public String registerGcm() {

		gcm = GoogleCloudMessaging.getInstance(context);
		regId = getStoredRegId(context);
		// Get GCM registration id
		if (TextUtils.isEmpty(regId)) {
			// Register with GCM
			registerInBackground();

			Log.d("RegisterActivity",
					"registerGCM - successfully registered with GCM server - regId: "
							+ regId);
		} else {
			Toast.makeText(context,
					"RegId already available. RegId: " + regId,
					Toast.LENGTH_LONG).show();
		}
		return regId;
	}
	/**
	 * Returns this package's versionCode. If the app's own package cannot be found, the exception
	 * is rethrown unchecked.
	 */
	private static int getAppVersion(Context c) {
		try {
			PackageInfo packageInfo = c.getPackageManager().getPackageInfo(
					c.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			Log.d("RegisterActivity",
					"I never expected this! Going down, going down!" + e);
			throw new RuntimeException(e);
		}
	}
	/**
	 * Empty hook for subclasses. It runs on the AsyncTask's worker thread after a new id is
	 * stored.
	 */
	protected void onRegistered() {
	}

}
