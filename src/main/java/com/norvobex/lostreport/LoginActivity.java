/*
 * Runs the sign-in flow. Once every permission in requiredPermissions is granted, setUpScreen
 * either sends a user with a saved register id straight to HomeActivity or builds the email and
 * password form in code. Submitting the form runs LoginTask, which posts the credentials to the
 * server and leaves the raw reply in loginResponse. handleLoginResponse then parses that reply on
 * the UI thread, copies the user fields into AppConfig, stores them with saveUserPrefs and sends
 * the device registration through RegisterDeviceTask. State is shared through AppConfig fields and
 * the default SharedPreferences; saveUserPrefs and loadUserPrefs use the same keys.
 */
package com.norvobex.lostreport;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginActivity extends Activity{

	RelativeLayout mainLoginLayout;
	Button submitButton,registerButton;
	TextView  usernameLabel,passwordLabel,forgotPasswordText;
	private EditText emailInput,passwordInput;
	private PopupWindow rulesPopup;
    private SharedPreferences prefs;
    /**
     * loginResponse is written by LoginTask on its worker thread and read by handleLoginResponse
     * after the task finishes. registerId holds the stored "registerId" preference, where "0"
     * means no saved login.
     */
    public String loginUrl = AppConfig.serverUrl + "login.php",registerId,loginResponse;
    /**
     * Created in the submit handler just before LoginTask starts, so every branch of
     * handleLoginResponse has a dialog to dismiss.
     */
    private LoadingDialog loadingDialog;
    /**
     * Checked one by one in checkPermissions. setUpScreen runs only after all of them are granted,
     * which readImei relies on because it needs READ_PHONE_STATE.
     */
    String[] requiredPermissions = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.GET_ACCOUNTS
	};

	/**
	 * Sends the push registration id, user id, platform and device IMEI as a URL-encoded form. The
	 * reply is read but onPostExecute does nothing with it, so registration runs fire-and-forget.
	 */
	private class RegisterDeviceTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(AppConfig.pushServerUrl + "push/notification_registration.php");

            List<NameValuePair> nameValuepairs = new ArrayList<NameValuePair>();
            nameValuepairs.add(new BasicNameValuePair("regId", AppConfig.registrationId));
            nameValuepairs.add(new BasicNameValuePair("user_id", AppConfig.userId));
            nameValuepairs.add(new BasicNameValuePair("device_type", AppConfig.platform));
            nameValuepairs.add(new BasicNameValuePair("imei_no", AppConfig.getDeviceImei(LoginActivity.this)));
            try {
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuepairs));
                HttpResponse resp = httpClient.execute(httpPost);
                InputStream inputStream = resp.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder builder = new StringBuilder();
                String status = null;
                // readLine drops line breaks, so a multi-line body comes back joined into one
                // string.
                while( ( status=bufferedReader.readLine() ) != null){
                    builder.append(status);
                }
                return builder.toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // Runs on both success and failure, so the client's connections are released even
                // when execute throws.
                httpClient.getConnectionManager().shutdown();
            }
            // Reached only after a caught exception; a successful read has already returned inside
            // the try.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

	/**
	 * Posts the form's email and password to loginUrl. It returns nothing and passes the reply
	 * body to the UI thread through the loginResponse field.
	 */
	public class LoginTask extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected Void doInBackground(Void... params) {
			
			HttpClient httpclient = new DefaultHttpClient();
			// Reset first so that any failure below leaves null. handleLoginResponse reports null
			// as a server response error instead of reusing the reply from an earlier attempt.
			loginResponse = null;

			try{
				HttpPost httpPost = new HttpPost(loginUrl);
				
				FormEntity formEntity = new FormEntity();
				formEntity.add("email", emailInput.getText().toString());
				formEntity.add("pass", passwordInput.getText().toString());
				
				httpPost.setEntity(formEntity);
				
				HttpResponse responce = null;
				
				// Network failures are caught here and leave responce null, so the body-reading
				// block is skipped and loginResponse stays null.
				try {
					responce = httpclient.execute(httpPost);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if (responce != null) {
					HttpEntity responseHttpEntity = responce.getEntity();
					InputStream content = responseHttpEntity.getContent();
					
					BufferedReader reader = new BufferedReader(new InputStreamReader(content));
					StringBuilder builder = new StringBuilder();
					String line;
					
					try{
						while ((line = reader.readLine()) != null) 
						{
							builder.append(line);
				        }
					}catch (IOException e) {
						e.printStackTrace();
					}finally{
						try {
							// Closing the content stream is done in its own try, so a failed close
							// is only logged and the text already read is still stored.
							content.close();
						} catch ( IOException e) {
							e.printStackTrace();
						}
					}
					loginResponse = builder.toString();
				}
			} catch( IllegalStateException e ){
				e.printStackTrace();
			}
			catch( IOException e ){
				e.printStackTrace();
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, which is why the response, including the toasts
			// and activity switch, is handled here and not in doInBackground.
			handleLoginResponse();
		}
	}

    /**
     * Called after a fresh login and after an automatic login from stored preferences. It sends
     * the device registration to the push server in either case.
     */
    private void registerForNotifications(){


        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferences.edit().commit();


        // A RegistrationHelper is created only when no registration id is stored yet.
        // RegisterDeviceTask is started straight afterwards either way and sends whatever
        // AppConfig.registrationId holds when its background step reads it.
        if (AppConfig.registrationId.equalsIgnoreCase("")){
            new RegistrationHelper(this);

        }
        new RegisterDeviceTask().execute();
    }
	
	/**
	 * Restores the values written by saveUserPrefs into AppConfig. The "0" default for registerId
	 * matches the no-login value that setUpScreen tests.
	 */
	private void loadUserPrefs()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
		AppConfig.userId 	= 	sharedPreferences.getString("registerId", "0");
		AppConfig.userName   = 	sharedPreferences.getString("name", "");
		AppConfig.userNumber = 	sharedPreferences.getString("number", "");
		AppConfig.userEmail = sharedPreferences.getString("email", "0");
		// The default argument is evaluated before getString runs, so readImei always queries the
		// device and writes AppConfig.imeiNumber. The outer assignment then replaces that with the
		// stored value whenever one exists.
		AppConfig.imeiNumber = sharedPreferences.getString("IMEINumber", readImei());
	}
    // Login layout
  	private void buildLoginLayout()
  	{
  		// mainloginLayout comes from the content view set in onCreate, so this method must run
  		// after setContentView.
  		mainLoginLayout = (RelativeLayout)findViewById(R.id.mainloginLayout);
  		
  		ImageView imageView = new ImageView(this);
  		imageView.setImageResource(R.drawable.logo2);
  		imageView.setId(R.id.sixtyone);
  		// dpToPx(160) gives a 160 dp square in pixels, for example 320 px at density 2.0.
  		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(dpToPx(160), dpToPx(160));
  		imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  		imageViewParams.topMargin  = dpToPx(10);
  		imageView.setLayoutParams(imageViewParams);
  		
  		
  		usernameLabel = new TextView(this);
  		usernameLabel.setId(R.id.onezerotwo);
  		usernameLabel.setText("Username or Email:");
  		usernameLabel.setTextSize(16);
  		usernameLabel.setTextColor((getResources().getColor(R.color.grey1)));
  		RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		// This label has no BELOW rule, so it is placed only by this margin: 30% of the screen
  		// height from the top. For example, a deviceHeight of 1920 gives 576 px. This needs
  		// AppConfig.deviceHeight, which setUpScreen sets before calling this method.
  		usernameParams.topMargin = (AppConfig.deviceHeight*3)/10;
  		usernameLabel.setLayoutParams(usernameParams);
  		
  		emailInput = new EditText(this);
  		emailInput.setId(R.id.zerosixthree);
  		emailInput.setBackgroundColor(getResources().getColor(R.color.white));
  		emailInput.setSingleLine(); 
  		emailInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
  		emailInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
  		emailInput.setTextColor(getResources().getColor(R.color.black));
  		// The field is one fourteenth of the screen height, using integer division: 1920 / 14
  		// gives 137 px.
  		RelativeLayout.LayoutParams usernameInputParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				 AppConfig.deviceHeight/14);
  		usernameInputParams.topMargin = dpToPx(5);
  		// The BELOW rules point to view ids, which is why every view gets setId before it is
  		// referenced. Because RelativeLayout resolves these rules among siblings, the order of the
  		// addView calls below does not affect placement.
  		usernameInputParams.addRule(RelativeLayout.BELOW,usernameLabel.getId());
  		emailInput.setLayoutParams(usernameInputParams);
  		
  		passwordLabel = new TextView(this);
  		passwordLabel.setId(R.id.sixtysix);
  		passwordLabel.setText("Password:");
  		passwordLabel.setTextSize(16);
  		passwordLabel.setTextColor((getResources().getColor(R.color.grey1)));
  		RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		passwordParams.addRule(RelativeLayout.BELOW,emailInput.getId());
  		passwordParams.topMargin = dpToPx(20);
  		passwordLabel.setLayoutParams(passwordParams);
  		
  		
  		passwordInput = new EditText(this);
  		passwordInput.setId(R.id.sixtyfour);
  		passwordInput.setBackgroundColor(getResources().getColor(R.color.white));
  		passwordInput.setSingleLine();
  		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
  		passwordInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
  		passwordInput.setTextColor(getResources().getColor(R.color.black));
  		RelativeLayout.LayoutParams passwordInputParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				AppConfig.deviceHeight/14);
  		passwordInputParams.addRule(RelativeLayout.BELOW,passwordLabel.getId());
  		passwordInputParams.topMargin = dpToPx(5);
  		passwordInput.setLayoutParams(passwordInputParams);
  		
  		forgotPasswordText = new TextView(this);
  		forgotPasswordText.setId(R.id.sixtyseven);
  		forgotPasswordText.setText("Forgot password ?");
  		forgotPasswordText.setTextSize(16);
  		forgotPasswordText.setTextColor((getResources().getColor(R.color.grey1)));
  		RelativeLayout.LayoutParams forgotPasswordParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.WRAP_CONTENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		// passwordLabel is MATCH_PARENT wide, so aligning right with it puts this link at the far
  		// right of the password label's line.
  		forgotPasswordParams.addRule(RelativeLayout.ALIGN_BASELINE,passwordLabel.getId());
		forgotPasswordParams.addRule(RelativeLayout.ALIGN_BOTTOM,passwordLabel.getId());
		forgotPasswordParams.addRule(RelativeLayout.ALIGN_RIGHT,passwordLabel.getId());
  		
  		forgotPasswordParams.topMargin = dpToPx(20);
  		forgotPasswordText.setLayoutParams(forgotPasswordParams);
  		
  		submitButton = new Button(this);
  		submitButton.setId(R.id.sixtyfive);
  		submitButton.setText("Submit");
  		submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
  		submitButton.setTextColor(getResources().getColor(R.color.white));
  		RelativeLayout.LayoutParams submitButtonParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		submitButtonParams.addRule(RelativeLayout.ALIGN_RIGHT,emailInput.getId());
  		submitButtonParams.addRule(RelativeLayout.BELOW,passwordInput.getId());
  		submitButtonParams.topMargin = dpToPx(20);
  		submitButton.setLayoutParams(submitButtonParams);
  		
  		// A nested layout holds the "OR" divider: the text is centred, and one 1 dp grey line
  		// fills each side of it.
  		RelativeLayout orBtnLayout = new RelativeLayout(this);
  		orBtnLayout.setId(R.id.oneeightnine);
  		RelativeLayout.LayoutParams orBtnlayoutParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		orBtnlayoutParams.addRule(RelativeLayout.BELOW,submitButton.getId());
  		orBtnlayoutParams.topMargin = dpToPx(10);
  		orBtnLayout.setLayoutParams(orBtnlayoutParams);
  		
  		TextView orTextView = new TextView(this);
  		orTextView.setText("OR");
  		orTextView.setId(R.id.onetwothree);
  		orTextView.setTextColor(getResources().getColor(R.color.grey1));
  		orTextView.setTextSize(18);
  		RelativeLayout.LayoutParams orBtnParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.WRAP_CONTENT, 
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		orBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
  		orTextView.setLayoutParams(orBtnParams);
  		
  		TextView rightLine = new TextView(this);
  		rightLine.setBackgroundColor(getResources().getColor(R.color.grey1));
  		RelativeLayout.LayoutParams rightLineParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				dpToPx(1));
  		rightLineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  		// Combining RIGHT_OF the text with ALIGN_PARENT_RIGHT stretches the line from the text to
  		// the right edge; the left line mirrors this.
  		rightLineParams.addRule(RelativeLayout.RIGHT_OF,orTextView.getId());
  		rightLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
  		rightLine.setLayoutParams(rightLineParams);
  		
  		TextView leftLine = new TextView(this); 
  		leftLine.setBackgroundColor(getResources().getColor(R.color.grey1));
  		RelativeLayout.LayoutParams leftLineParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT, 
  				dpToPx(1));
  		leftLineParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  		leftLineParams.addRule(RelativeLayout.LEFT_OF,orTextView.getId());
  		leftLineParams.addRule(RelativeLayout.CENTER_VERTICAL);
  		leftLine.setLayoutParams(leftLineParams);
  		
  		orBtnLayout.addView(orTextView);
  		orBtnLayout.addView(rightLine);
  		orBtnLayout.addView(leftLine);
  		
  		registerButton = new Button(this);
  		// generateViewId needs API level 17 or higher; the id only has to be unique among the
  		// views here.
  		registerButton.setId(View.generateViewId());
  		registerButton.setText("Register");
  		registerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_green));
  		registerButton.setTextColor(getResources().getColor(R.color.white));
  		RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(
  				RelativeLayout.LayoutParams.MATCH_PARENT,
  				RelativeLayout.LayoutParams.WRAP_CONTENT);
  		// orBtnLayout is given an id above, which this BELOW rule needs.
  		registerButtonParams.addRule(RelativeLayout.BELOW,orBtnLayout.getId());
  		registerButtonParams.topMargin = dpToPx(10);
  		registerButton.setLayoutParams(registerButtonParams);
  		
  		mainLoginLayout.addView(imageView);
  		mainLoginLayout.addView(emailInput);
  		mainLoginLayout.addView(passwordInput);
  		mainLoginLayout.addView(forgotPasswordText);
  		mainLoginLayout.addView(submitButton);
  		mainLoginLayout.addView(orBtnLayout);
  		mainLoginLayout.addView(registerButton);
  		mainLoginLayout.addView(usernameLabel);
  		mainLoginLayout.addView(passwordLabel);
  	}

	/**
	 * Returns true only when nothing is missing. Otherwise it asks for just the missing
	 * permissions under request code 1 and returns false, and the screen is then set up from
	 * onRequestPermissionsResult.
	 */
	private boolean checkPermissions() {
		final List<String> permissionsList = new ArrayList<String>();

		for (int i = 0; i < requiredPermissions.length; ++i) {
			String permission = requiredPermissions[i];
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(permission);
			}
		}

		if (!permissionsList.isEmpty()) {
			ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 1);
			return false;
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1: {
				// An empty grantResults array, which is what a cancelled request delivers, starts
				// the flag as false. So a cancelled request is treated as a denial, not as all
				// granted.
				boolean allGranted = grantResults.length > 0;
				for (int grantResult : grantResults) {
					allGranted &= grantResult == PackageManager.PERMISSION_GRANTED;
				}
				if (allGranted) {
					setUpScreen();

				} else {
					// The dialog's Ok button calls checkPermissions again, so the user is asked
					// again for whatever is still denied.
					showMessageDialog("Need Permissions", "Please allow all permissions" );
				}
				break;
			}



		}
	}

	/**
	 * Used for the permission-denied case. setCancelable(false) means the dialog closes only
	 * through Ok, and Ok calls checkPermissions again.
	 */
	private void showMessageDialog(String title, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(message).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				checkPermissions();
			}
		}).setCancelable(false).create().show();
	}

	public int dpToPx(int dp) {

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5 dp at density
		// 1.5 gives 7.5 + 0.5 = 8 px rather than 7.
		return (int) (dp * displayMetrics.density + 0.5f);
	}
	/**
	 * Writes the same five keys that loadUserPrefs reads. commit writes to storage before
	 * returning, so the stored login is in place before HomeActivity starts.
	 */
	public void saveUserPrefs()
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("name", AppConfig.userName);
		editor.putString("number", AppConfig.userNumber);
		editor.putString("email", AppConfig.userEmail);
		editor.putString("IMEINumber", AppConfig.imeiNumber);
		editor.putString("registerId", AppConfig.userId);
		editor.commit();

	}
	
	public String readImei()
	{
		// getDeviceId needs READ_PHONE_STATE. That permission is among requiredPermissions, and
		// setUpScreen, the only path to this call, runs after all of them are granted.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		AppConfig.imeiNumber = telephonyManager.getDeviceId();
		return telephonyManager.getDeviceId();
	}

	/**
	 * Shows a modal rules popup over the login form. The save text just closes it; the view text
	 * closes it and finishes the activity.
	 */
	public void showRulesPopup(){

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View mLayout = layoutInflater.inflate(R.layout.rules, (ViewGroup)findViewById(R.id.popupmainLayout1));
		RelativeLayout popupLayout = (RelativeLayout)mLayout.findViewById(R.id.relativelayoutpopup1);
		// The inner layout is 80 dp narrower than the screen, while the popup window itself is 60
		// dp narrower. That leaves 10 dp of slack on each side.
		final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(AppConfig.deviceWidth-dpToPx(80),RelativeLayout.LayoutParams.WRAP_CONTENT);
		popupLayout.setLayoutParams(lp1);

		final TextView edittext = (TextView)mLayout.findViewById(R.id.textEdit1);
		final TextView save = (TextView)mLayout.findViewById(R.id.savetextView1);
		final TextView view = (TextView)mLayout.findViewById(R.id.viewtextView1);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rulesPopup.dismiss();

			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				rulesPopup.dismiss();

				finish();
			}
		});

		// The final true makes the popup focusable, so it takes key and touch focus while it is
		// shown.
		rulesPopup = new PopupWindow(mLayout, AppConfig.deviceWidth-dpToPx(60), RelativeLayout.LayoutParams.WRAP_CONTENT, true);
		rulesPopup.setAnimationStyle(android.R.style.Animation_Dialog);      
		// Showing is posted to run 100 ms later rather than right away, so it happens after the
		// current setup call has returned.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// bring up the popup
				rulesPopup.showAtLocation(mLayout, Gravity.CENTER, 0, 0);
			}
		}, 100L);  
	}
    /**
     * Runs on the UI thread after LoginTask. Each branch, including the catch, dismisses the
     * loading dialog before reporting the outcome in a toast.
     */
    public void handleLoginResponse()
    {
        try{
            if (loginResponse == null) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(),"Server Response Error", Toast.LENGTH_SHORT).show();
            }else
            {
                JSONObject jsonObject = new JSONObject(loginResponse);
                // getString throws when a key is absent. A reply without "status" therefore ends
                // in the generic error toast in the catch block.
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                    // These fields are assigned one after another. If, say, "register_id" is
                    // missing, name, phone and email are already in AppConfig, but nothing is
                    // saved and the home screen is not opened.
                    AppConfig.userName 		= jsonObject.getString("name");
                    AppConfig.userNumber 	= jsonObject.getString("phone");
                    AppConfig.userEmail 	= jsonObject.getString("email");
                    AppConfig.userId 		= jsonObject.getString("register_id");
                    // Saving comes before registerForNotifications and HomeActivity so that the
                    // stored register id is present on later launches. setUpScreen then skips the
                    // form.
                    saveUserPrefs();
                    registerForNotifications();
                    Toast.makeText(getApplicationContext(),jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                    Intent intent = new Intent(getBaseContext(),HomeActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            loadingDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Server Responce Error",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

	/**
	 * Must run only once all permissions are granted; it is reached from onCreate or from
	 * onRequestPermissionsResult. The screen size is stored first because buildLoginLayout and
	 * showRulesPopup size views from it.
	 */
	void setUpScreen(){
		WindowManager windowmanager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowmanager.getDefaultDisplay(); 

		AppConfig.deviceWidth = display.getWidth();
		AppConfig.deviceHeight = display.getHeight();

		MyApplication application = (MyApplication)getApplication();
		com.google.android.gms.analytics.Tracker t = application.getTracker(MyApplication.TrackerType.APP_TRACKER);
		t.setScreenName("Login Screen");
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

		int intentFlags = getIntent().getFlags();

		// When an existing instance of this activity is brought to the front, this instance
		// finishes instead of showing a second form.
		if((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
			finish();
		}else{

			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// An empty stored push registration id starts a new registration, but only when a
			// network is available.
			AppConfig.registrationId = prefs.getString("regId", "");
			if (AppConfig.registrationId.equalsIgnoreCase("")){
				if(AppConfig.isNetworkAvailable(this))
					new RegistrationHelper(this);
				else{
					Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
				}
			}
			registerId = prefs.getString("registerId", "0");

			// Any stored registerId other than the "0" default counts as a saved login. AppConfig
			// is then filled from preferences and the user goes straight to HomeActivity.
			if(!registerId.equalsIgnoreCase("0")){
				loadUserPrefs();
				Intent homeIntent = new Intent(getApplicationContext(),HomeActivity.class);
				startActivity(homeIntent);
				registerForNotifications();
				finish();
			}else{
				 buildLoginLayout();
				 showRulesPopup();

				// The listeners are attached only after buildLoginLayout, because that method
				// creates these buttons and text views.
				registerButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent registerIntent = new Intent(getApplicationContext(),MainActivity.class);
						startActivity(registerIntent);
					}
				});

				submitButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// equalsIgnoreCase("") matches only empty text, so input made only of
						// spaces passes this check and is sent to the server.
						if (emailInput.getText().toString().equalsIgnoreCase("")) {
							Toast.makeText(getApplicationContext(), "Enter the email Id", Toast.LENGTH_SHORT).show();
						}else if (passwordInput.getText().toString().equalsIgnoreCase("")) {

							Toast.makeText(getApplicationContext(), "Enter the password", Toast.LENGTH_SHORT).show();
						}else{
							if(AppConfig.isNetworkAvailable(LoginActivity.this)){
								// The dialog is created before the task starts, so
								// handleLoginResponse always has an instance to dismiss.
								loadingDialog = new LoadingDialog(LoginActivity.this);
								new LoginTask().execute();
							}
							else{
								Toast.makeText(getApplicationContext(), "Internet Not Connected",Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
				forgotPasswordText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent forgotPwdIntent = new Intent(getApplicationContext(),ForgotPwdActivity.class);
						startActivity(forgotPwdIntent);
					}
				});
			 }
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before setUpScreen, because buildLoginLayout looks up
		// mainloginLayout in it. If checkPermissions returns false, setup is left to
		// onRequestPermissionsResult.
		setContentView(R.layout.login);
		if(checkPermissions()){
			setUpScreen();
		}
	}


}
