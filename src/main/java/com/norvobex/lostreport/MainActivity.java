/*
 * Builds a sign-up form in code, checks the entered values, and posts them with the device IMEI to
 * the server's registration.php. The click handler validates the fields, creates progressDialog
 * and starts RegistrationTask. The task sends the request on a worker thread and leaves the reply
 * text in the shared response field. handleServerResponse then runs on the UI thread and parses
 * that JSON. On success it copies the user details into AppConfig, saves them to preferences and
 * moves on to HomeActivity. Every other outcome dismisses the dialog and shows a toast.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Patterns;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private EditText nameField;
	private EditText mobileField;
	private EditText emailField;
	private EditText passwordField;
	private EditText confirmPasswordField;
	RelativeLayout formLayout;
	Button signUpButton;
	/**
	 * Built once when the activity instance is created, so a later change to AppConfig.serverUrl
	 * does not affect this activity's requests.
	 */
	public String registrationUrl= AppConfig.serverUrl+"registration.php";
	/**
	 * Written by the worker thread in sendRegistration and read on the UI thread in
	 * handleServerResponse. Null means no reply text was received.
	 */
	public String response;
	/**
	 * Created in the click handler just before the task starts. Every branch of
	 * handleServerResponse, including the catch, dismisses it.
	 */
	private LoadingDialog progressDialog;

	
	/**
	 * Needs AppConfig.deviceHeight and deviceWidth to be set first, because onCreate fills them
	 * just before this call. Each field is deviceHeight/14 tall, for example 1280/14 = 91 px. The
	 * fields are stacked through BELOW rules.
	 */
	private void buildForm()
	{
		formLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		
		nameField=new EditText(this);
		// Each field needs its id before the next field's BELOW rule reads it through getId. The
		// chain runs name, mobile, email, password, confirm password, then the button.
		nameField.setId(R.id.zerozeroone);
		nameField.setHint("Name");
		nameField.setSingleLine();
		nameField.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		nameField.setTextColor(getResources().getColor(R.color.black));
		RelativeLayout.LayoutParams nameFieldparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.deviceHeight / 14);
		nameFieldparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Only the first field gets a screen-relative offset, for example 1280/5 = 256 px from the
		// top. The later fields hang off it.
		nameFieldparams.topMargin = AppConfig.deviceHeight / 5;
		nameField.setLayoutParams(nameFieldparams);
		
		mobileField=new EditText(this);
		mobileField.setId(R.id.zerozerotwo);
		mobileField.setHint("Mobile No");
		mobileField.setSingleLine();
		mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
		mobileField.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		mobileField.setTextColor(getResources().getColor(R.color.black));
		
		nameField.requestFocus();
		
		LayoutParams mobileFieldParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.deviceHeight / 14);
		mobileFieldParams.addRule(RelativeLayout.BELOW, nameField.getId());
        // The 20 dp gap is converted to pixels so the spacing looks the same on every screen
        // density.
        mobileFieldParams.topMargin=dpToPx(20);
		mobileField.setLayoutParams(mobileFieldParams);
		
		emailField=new EditText(this);
		emailField.setId(R.id.zerozerothree);
		emailField.setHint("Email");
		emailField.setSingleLine();
		emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailField.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		emailField.setTextColor(getResources().getColor(R.color.black));
		
		LayoutParams emailFieldParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.deviceHeight / 14);
		emailFieldParams.addRule(RelativeLayout.BELOW, mobileField.getId());
        emailFieldParams.topMargin=dpToPx(20);
		emailField.setLayoutParams(emailFieldParams);
		
	

		passwordField = new EditText(this);
		passwordField.setId(R.id.zerozerofourtwo);
		passwordField.setHint("Password");
		passwordField.setSingleLine();
		passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordField.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		passwordField.setTextColor(getResources().getColor(R.color.black));
		
		LayoutParams passwordFieldParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.deviceHeight / 14);
		passwordFieldParams.addRule(RelativeLayout.BELOW, emailField.getId());
        passwordFieldParams.topMargin=dpToPx(20);
		passwordField.setLayoutParams(passwordFieldParams);
		
		confirmPasswordField = new EditText(this);
		confirmPasswordField.setId(R.id.zerozerofourthree);
		confirmPasswordField.setHint("Confirm Password");
		confirmPasswordField.setSingleLine();
		confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordField.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		confirmPasswordField.setTextColor(getResources().getColor(R.color.black));
		
		LayoutParams confirmPasswordFieldParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, AppConfig.deviceHeight / 14);
		confirmPasswordFieldParams.addRule(RelativeLayout.BELOW, passwordField.getId());
        confirmPasswordFieldParams.topMargin=dpToPx(20);
		confirmPasswordField.setLayoutParams(confirmPasswordFieldParams);
		
		signUpButton = new Button(this);
		signUpButton.setId(R.id.zerozerofour);
		signUpButton.setText("Sign Up");
		signUpButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.button_bg_corner_skyblue));

		signUpButton.setTextColor(getResources().getColor(R.color.white));
		LayoutParams buttonParams = new LayoutParams(
				(AppConfig.deviceWidth * 2) / 5, AppConfig.deviceHeight / 14);
		// The email field matches the parent width, so aligning right with it pins the button to
		// the form's right edge.
		buttonParams.addRule(RelativeLayout.ALIGN_RIGHT, emailField.getId());
		buttonParams.addRule(RelativeLayout.BELOW, confirmPasswordField.getId());
        buttonParams.topMargin=dpToPx(20);
		signUpButton.setLayoutParams(buttonParams);

		// Views are attached only after all their layout rules are set.
		formLayout.addView(nameField);
		formLayout.addView(mobileField);
		formLayout.addView(emailField);
		formLayout.addView(passwordField);
		formLayout.addView(confirmPasswordField);
		formLayout.addView(signUpButton);
	}
	
	
	  /**
	   * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 20 dp at density
	   * 1.5 gives 30.5, which becomes 30; at density 2.0 it gives 40.5, which becomes 40.
	   */
	  public int dpToPx(int dp) {
	        float density = getResources().getDisplayMetrics().density;
	        return (int) (dp * density + 0.5f);
	    }


	  /**
	   * Persists the AppConfig user fields to the default shared preferences under fixed keys.
	   * commit writes synchronously on the calling thread, which is the UI thread here. It must
	   * run after handleServerResponse has filled AppConfig, or older values are saved.
	   */
	  public void saveUserPrefs()
	  {
		 
		  SharedPreferences sharedPref = PreferenceManager
          .getDefaultSharedPreferences(MainActivity.this);
		    SharedPreferences.Editor editor = sharedPref.edit();
		    
		    editor.putString("name", AppConfig.userName);
		    editor.putString("number", AppConfig.userNumber);
		    editor.putString("email", AppConfig.userEmail);
		    editor.putString("IMEINumber", AppConfig.imeiNumber);
		    editor.putString("registerId", AppConfig.userId);

		    editor.commit();
	  }
	  
	  /**
	   * Also stores the id in AppConfig.imeiNumber as a side effect. saveUserPrefs persists that
	   * value later. It is called from the worker thread while the request is built.
	   */
	  public String getImei(){
		  TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		  AppConfig.imeiNumber=tm.getDeviceId();
		return tm.getDeviceId();
		  
	  }
	  
	
	  /**
	   * An inner, non-static task, so it reads the form fields and writes response on the
	   * enclosing activity. doInBackground delegates to sendRegistration; onPostExecute delegates
	   * to handleResult.
	   */
	  public class RegistrationTask extends AsyncTask<Void, Void, Void> {

			/**
			 * Posts the form values and returns null. The only result is the response field, which
			 * stays null if the request or the stream setup fails.
			 */
			protected Void sendRegistration(Void... params) {

				InputStream inputStream = null;
				DefaultHttpClient httpclient = new DefaultHttpClient();
				// Cleared first so a failed request leads to the error toast instead of reusing a
				// reply from an earlier attempt.
				response = null;

				try {

					HttpPost httppost = new HttpPost(registrationUrl);

					// Add your data
					
					FormEntity entity=new FormEntity();
					
					// The EditText contents are read here on the worker thread, at the moment the
					// request is built.
					entity.add("name", nameField.getText().toString());
					entity.add("mobile", mobileField.getText().toString());
					entity.add("email", emailField.getText().toString());
					entity.add("imei_no", getImei());
					entity.add("pass", passwordField.getText().toString());
					
					httppost.setEntity(entity);

					// Execute HTTP Post Request
					HttpResponse responsePOST = null;
					
						// A protocol or I/O failure here is only printed. responsePOST then stays
						// null, the reply block is skipped and response remains null.
						try {
							responsePOST = httpclient.execute(httppost);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						
					
					if(responsePOST!=null)
					{
						inputStream = responsePOST.getEntity().getContent();
						BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream));
						StringBuilder responseStrBuilder = new StringBuilder();

						String inputStr;
						try {
							// readLine drops the line breaks, so a multi-line reply is joined into
							// one string. That is harmless for JSON.
							while ((inputStr = streamReader.readLine()) != null)
							    responseStrBuilder.append(inputStr);

						} catch (IOException e) {
							e.printStackTrace();
						}
						finally
						{
							
								try {
									// Closed in finally, so the stream is released even when
									// reading stops partway.
									inputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
						}
						// If reading failed partway, the text read so far is kept. It then usually
						// fails to parse in handleServerResponse.
						response=responseStrBuilder.toString();
					   
					}					
					
					

				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, so the client's connections are released whether the
					// request succeeded, failed or threw.
					httpclient.getConnectionManager().shutdown();
				}

				return null;
			}

			/**
			 * Runs on the UI thread after sendRegistration returns, so it can safely touch views,
			 * toasts and the dialog.
			 */
			protected void handleResult(Void result) {
				super.onPostExecute(result);

				handleServerResponse();
			}

			@Override
			protected Void doInBackground(Void... params) {
				return sendRegistration(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				handleResult(result);
			}

		}



	/**
	 * Expects a JSON object with "status" and "message". On success it also expects "name",
	 * "phone", "email" and "register_id". A missing key or non-JSON text throws and falls into the
	 * catch.
	 */
	public void handleServerResponse()
	{
		try
		{
			if(response!=null)
			{
				JSONObject obj = new JSONObject(response);
				
				// The status comparison ignores case, so "Success" or "SUCCESS" also count as
				// success.
				if(obj.getString("status").equalsIgnoreCase("success"))
				{
					AppConfig.userName=obj.getString("name");
					AppConfig.userNumber=obj.getString("phone");
					AppConfig.userEmail=obj.getString("email");
					AppConfig.userId=obj.getString("register_id");
					// Saved only after all four AppConfig values are assigned. saveUserPrefs also
					// stores the IMEI that getImei recorded during the request.
					saveUserPrefs();
					Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					startActivity(new Intent(getBaseContext(), HomeActivity.class));
					// Finishing removes the registration screen, so Back from HomeActivity does
					// not return to it.
					finish();
				}
				else
				{
					progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				progressDialog.dismiss();
				
				Toast.makeText(getApplicationContext(), "Server Responce Error", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			
			// Reached for any parse error or missing key, and shows the same toast as a null
			// reply.
			progressDialog.dismiss();
			 Toast.makeText(getApplicationContext(), "Server Responce Error", Toast.LENGTH_SHORT).show();
             e.printStackTrace();
		}
		
	
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the window has already
		// been set up.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Get tracker.
		Tracker t = ((MyApplication) this.getApplication())
		.getTracker(MyApplication.TrackerType.APP_TRACKER);
		
		// Set screen name.
		t.setScreenName("Registration Screen");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// When the intent only brings an existing task forward, this instance closes without
		// building the form, so signUpButton is never used here.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}
		else
		{
		
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // The screen size is stored in AppConfig before buildForm reads it. Otherwise every field
        // height and margin would be computed from stale or zero values.
        AppConfig.deviceWidth = display.getWidth();
        AppConfig.deviceHeight = display.getHeight();
        buildForm();
        signUpButton.setOnClickListener(new Button.OnClickListener()
		{
		
			// Checks run in a fixed order and stop at the first failure with a single toast. Only
			// when all checks pass are the dialog and task created.
			public void onClick(View arg0) {
			
				try
				{
			
			// equalsIgnoreCase("") works only as an emptiness test. Input that is only spaces
			// counts as filled.
			if(!nameField.getText().toString().equalsIgnoreCase(""))
			{
				if(!mobileField.getText().toString().equalsIgnoreCase(""))
				{
					// The length check counts characters, so "98765 4321" passes with 10
					// characters. It is then checked again against Patterns.PHONE further down.
					if(mobileField.getText().toString().length()!=10)
					{
						Toast.makeText(getApplicationContext(), "Enter a Valid number", Toast.LENGTH_SHORT).show();
					}
					else
					{
				if(!emailField.getText().toString().equalsIgnoreCase(""))
				{
								if(!passwordField.getText().toString().equalsIgnoreCase(""))
					{
						if(!confirmPasswordField.getText().toString().equalsIgnoreCase(""))
					{
							// A plain equals, so the two passwords must match exactly, including
							// case.
							if(passwordField.getText().toString().equals(confirmPasswordField.getText().toString()))
						{
					
						if(android.util.Patterns.PHONE.matcher(mobileField.getText().toString()).matches())
						{
							if(android.util.Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches())
							{
								// The network check comes last, so nothing starts unless every
								// field is valid.
								if(AppConfig.isNetworkAvailable(MainActivity.this))
								{
									// The dialog must exist before the task runs, because
									// handleServerResponse dismisses it unconditionally.
									progressDialog = new LoadingDialog(MainActivity.this);
								 
								 new RegistrationTask().execute();
								}
								else							
								Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
							
							}
							else
							Toast.makeText(getApplicationContext(), "Enter a valid email", Toast.LENGTH_SHORT).show();							
						}
						else
						Toast.makeText(getApplicationContext(), "Enter a valid number", Toast.LENGTH_SHORT).show();
							
						}
							else
							{
								Toast.makeText(getApplicationContext(), "Passwords does not match.", Toast.LENGTH_SHORT).show();
							}
					}
						else
						{
							Toast.makeText(getApplicationContext(), "Enter the confirm password", Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Enter the password", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Enter the email Id", Toast.LENGTH_SHORT).show();
				}
			}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Enter a Valid number", Toast.LENGTH_SHORT).show();
				}
					}
			else
			{
				Toast.makeText(getApplicationContext(), "Enter the Name ", Toast.LENGTH_SHORT).show();
			}
			
				}
				catch(Exception e)
				{
					// Any exception in validation is only printed, and the user sees no message.
					e.printStackTrace();
				}
		}
			
			});
        
		
	}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	@Override
	protected void onStart() {
		// Paired with reportActivityStop in onStop, so Analytics sees each visible span of this
		// screen.
		super.onStart();
		// Report the activity start to Analytics.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		// Must mirror the reportActivityStart call in onStart.
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
