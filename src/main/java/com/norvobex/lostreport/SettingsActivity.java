/*
 * Runs the account settings screen: it fills the profile fields from AppConfig, lets the user edit
 * the profile, change the password or log out, and folds the profile and password sections open or
 * shut. Each action validates input, checks connectivity where it applies, creates a LoadingDialog
 * stored in progressDialog, and starts an AsyncTask that POSTs form fields to a script under
 * AppConfig.serverUrl off the UI thread. onPostExecute copies the body into the shared response
 * field and calls showUpdateResult or handleLogoutResponse, which parse its JSON status and
 * message and dismiss the dialog, so the dialog must exist before a task starts. Logout ends in
 * LoginActivity on every outcome.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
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
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends Activity {

	/**
	 * Body of the most recently finished request, or null when it failed; each task's
	 * handleResponse writes it just before the matching handler reads it.
	 */
	String response;
	/**
	 * Replaced on each action; the handlers dismiss whichever dialog was created last.
	 */
	private LoadingDialog progressDialog;
	
	private Button logoutButton;
	private EditText nameText;
	private EditText numberText;
	private EditText emailText;
	private EditText oldPasswordText;
	private EditText newPasswordText;
	private EditText confirmPasswordText;
	
	private RelativeLayout profileLayout;
	private RelativeLayout passwordLayout;
	private LinearLayout profileView;
	private LinearLayout passwordView;

	private Button passwordButton;
	private Button profileButton;
	
	/**
	 * Computed when the activity instance is created, so a later change to AppConfig.serverUrl
	 * does not reach the logout address.
	 */
	String logoutUrl = AppConfig.serverUrl + "logout.php";
	
	/**
	 * Must run after setContentView, since findViewById searches the inflated settings layout; the
	 * profile fields start with the values held in AppConfig.
	 */
	private void initViews()
	{
		logoutButton = (Button)findViewById(R.id.buttonlogout);
		nameText = (EditText)findViewById(R.id.NameText);
		numberText = (EditText)findViewById(R.id.NumberText);
		emailText = (EditText)findViewById(R.id.emailText);
		oldPasswordText = (EditText)findViewById(R.id.oldpwdText);
		newPasswordText = (EditText)findViewById(R.id.NewpwdText);
		confirmPasswordText = (EditText)findViewById(R.id.newconfirmText);
		
		profileLayout = (RelativeLayout)findViewById(R.id.linearLayoutProfile);
		passwordLayout = (RelativeLayout)findViewById(R.id.linearLayoutPassword);
		
		profileView = (LinearLayout)findViewById(R.id.LayoutProfileView);
		passwordView = (LinearLayout)findViewById(R.id.LayoutPasswordView);
		
		passwordButton = (Button)findViewById(R.id.pwdbutton);
		profileButton = (Button)findViewById(R.id.Profilebutton);
		
		nameText.setText(AppConfig.userName);
		emailText.setText(AppConfig.userEmail);
		numberText.setText(AppConfig.userNumber);
	}
	
	
	
	 /**
	  * Every outcome logs the user out locally: a success status, any other status, and an
	  * unparseable or missing body all clear the session, dismiss the dialog, open LoginActivity
	  * with the extra "logout" set and finish this screen. For example {"status":"failed"} takes
	  * the else branch and still signs out.
	  */
	 public void handleLogoutResponse()
		{
			JSONObject jsonResponse;
			
			try 
			{	
				// A failed request leaves no response; treat it as an unreadable one
				jsonResponse = new JSONObject(response == null ? "" : response);
				// getString throws JSONException when "status" is absent, which sends control to
				// the catch block.
				String status = jsonResponse.getString("status").toString();
			
				if(status.equalsIgnoreCase("success"))
				{					 
					clearSession();
					progressDialog.dismiss();
					
					Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
	            	loginIntent.putExtra("logout", "logout");
	            	startActivity(loginIntent);
	            	finish();              
				}
				else
				{
					clearSession();
					progressDialog.dismiss();
					
					Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
	            	loginIntent.putExtra("logout", "logout");
	            	startActivity(loginIntent);
	            	finish();  					     	
				}
			} 
			catch (JSONException e) 
			{
				// Only this path shows a toast before the same sign-out steps.
				Toast.makeText(getApplicationContext(),"Server response error".toString(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
				
				clearSession();
				progressDialog.dismiss();
				
				Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
            	loginIntent.putExtra("logout", "logout");
            	startActivity(loginIntent);
            	finish();  
				e.printStackTrace();
			}
		}
	 
	 /**
	  * Blanks the stored name, number and email, sets registerId to "0" and rewrites IMEINumber
	  * from AppConfig.imeiNumber, then mirrors the reset in the static user fields. commit writes
	  * synchronously, before the next screen starts.
	  */
	 public void clearSession()
	 {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("name", "");
        editor.putString("number", "");
        editor.putString("email", "");
        editor.putString("registerId", "0");
        editor.putString("IMEINumber", AppConfig.imeiNumber);
        editor.commit();
        
        AppConfig.userName = "";
        AppConfig.userNumber = "";
        AppConfig.userEmail = "";
        AppConfig.userId = "0";

	 }
	
	/**
	 * Shared by the profile and password tasks: either status shows the server's "message" text,
	 * and a success also empties the three password fields whichever task ran. A missing "message"
	 * key or an unreadable body ends in the catch block with a generic toast.
	 */
	public void showUpdateResult()
	{	
		JSONObject jsonResponse;
		
		try 
		{
			// A failed request leaves no response; treat it as an unreadable one
			jsonResponse = new JSONObject(response == null ? "" : response);
			String status = jsonResponse.getString("status").toString();
			
			if(status.equalsIgnoreCase("success"))
			{	
				progressDialog.dismiss();
				
				oldPasswordText.setText("");
				newPasswordText.setText("");
				confirmPasswordText.setText("");
				 
				String message = jsonResponse.getString("message").toString();
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
			else
			{
				progressDialog.dismiss();
				 
				String message = jsonResponse.getString("message").toString();
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
			}
			
		} 
		catch (JSONException e) 
		{
			progressDialog.dismiss();
			 
			Toast.makeText(getApplicationContext(),"Server response error".toString(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		initViews();
		
		// Checks run in order and only the first failure is reported. The emptiness tests compare
		// with "", so case plays no part, while the match test uses equals and is case-sensitive:
		// "abc" and "ABC" are rejected as different.
		passwordButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				if(oldPasswordText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the old password", Toast.LENGTH_LONG).show();
				}
				else if(newPasswordText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the New password", Toast.LENGTH_LONG).show();
				}
				else if(confirmPasswordText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the Change New Password", Toast.LENGTH_LONG).show();
				}				
				else if(!(newPasswordText.getText().toString().equals(confirmPasswordText.getText().toString())))
				{
					Toast.makeText(getApplicationContext(), "New password doesn't match", Toast.LENGTH_LONG).show();
				}
				else	
				{
					// When offline, no dialog is shown and no request starts.
					if(AppConfig.isNetworkAvailable(SettingsActivity.this))
					{		
						// Created, and shown by its constructor, before the task starts, because
						// showUpdateResult dismisses it when the result arrives.
						progressDialog = new LoadingDialog(SettingsActivity.this);	
						
						new ChangePasswordTask().execute();							
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
		profileButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// Only checks that each field is non-empty; no format check is made on the number
				// or email here.
				if(nameText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the username", Toast.LENGTH_LONG).show();
				}
				else if(numberText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the Mobile No", Toast.LENGTH_LONG).show();
				}
				else if(emailText.getText().toString().equalsIgnoreCase(""))
				{
					Toast.makeText(getApplicationContext(), "Please enter the Email", Toast.LENGTH_LONG).show();
				}				
				else	
				{
					if(AppConfig.isNetworkAvailable(SettingsActivity.this))
					{		
						progressDialog = new LoadingDialog(SettingsActivity.this);	
						
						new EditProfileTask().execute();							
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});				
		
		profileLayout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{	
				// Tapping a section header toggles its body between visible and gone.
				if(profileView.getVisibility() == View.VISIBLE)
				{
					profileView.setVisibility(View.GONE);
				}
				else
				{
					profileView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		passwordLayout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{	
				if(passwordView.getVisibility() == View.VISIBLE)
				{
					passwordView.setVisibility(View.GONE);
				}
				else
				{
					passwordView.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Logout skips the network check: with no connection the request returns null, and
		// handleLogoutResponse still signs out through its catch block.
		logoutButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				progressDialog = new LoadingDialog(SettingsActivity.this);
				
				new LogoutTask().execute();
			}
		});		
	}
	
	
	/**
	 * Posts register_id, name, mobile and email to edit_profile.php; the field values are read
	 * when the background work runs, not when the button was pressed.
	 */
	class EditProfileTask extends AsyncTask <String, Void, String>
	{
		
		
			protected String sendProfileRequest(String... params) 
			{
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(AppConfig.serverUrl + "edit_profile.php");
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);		
				nameValuePairs.add(new BasicNameValuePair("register_id", AppConfig.userId));
				nameValuePairs.add(new BasicNameValuePair("name", nameText.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("mobile", numberText.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("email", emailText.getText().toString()));
				
				try 
				{
					// If encoding fails, the error is only logged and the request goes out without
					// a body.
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					HttpResponse response = client.execute(post);
					HttpEntity respEntity = response.getEntity();					
					InputStream inputStream = respEntity.getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder stringBuilder = new StringBuilder();
					String line = null;
					
				    // readLine drops line breaks, so a multi-line body is joined into one string;
				    // JSON parsing is unaffected.
				    while ((line = bufferedReader.readLine()) != null) 
				    {
				    	stringBuilder.append(line);
				    }
				    
				    // The return value is computed before the finally block shuts the connection
				    // manager down, so the body has already been read.
				    return stringBuilder.toString();
				    
				} 
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					client.getConnectionManager().shutdown();
				}
				
				// Reached after a protocol or I/O error; the null becomes a "Server response
				// error" toast in showUpdateResult.
				return null;
			}	
			
			protected void handleResponse(String result) 
			{
				response = result;
				showUpdateResult();				
			}									
			
			protected void updateProgress(Void... progress) 
			{
				
			}
		
			@Override
			protected String doInBackground(String... params) 
			{
				return sendProfileRequest(params);
			}
		
			protected void onPreExecute() 
			{
				
			}

			/**
			 * onPostExecute runs on the UI thread, so the handlers can update views and show
			 * toasts from here.
			 */
			@Override
			protected void onPostExecute(String result) {
				handleResponse(result);				
			}	
			
			@Override
			protected void onProgressUpdate(Void... progress) 
			{
				updateProgress(progress);
			}

		
	}
	
	/**
	 * Sends register_id, pass and new_pass to change_password.php; the confirmation field is only
	 * compared locally and is not sent.
	 */
	class ChangePasswordTask extends AsyncTask <String, Void, String>
	{
		
		
			protected String sendPasswordRequest(String... params) 
			{
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(AppConfig.serverUrl + "change_password.php");
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(6);		
				nameValuePairs.add(new BasicNameValuePair("register_id", AppConfig.userId));
				nameValuePairs.add(new BasicNameValuePair("pass", oldPasswordText.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("new_pass", newPasswordText.getText().toString()));
				
				try 
				{
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					HttpResponse response = client.execute(post);
					HttpEntity respEntity = response.getEntity();					
					InputStream inputStream = respEntity.getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder stringBuilder = new StringBuilder();
					String line = null;
					
				    while ((line = bufferedReader.readLine()) != null) 
				    {
				    	stringBuilder.append(line);
				    }
				    
				    return stringBuilder.toString();
				    
				} 
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					client.getConnectionManager().shutdown();
				}
				
				return null;
			}	
			
			protected void handleResponse(String result) 
			{
				response = result;
				showUpdateResult();				
			}									
			
			protected void updateProgress(Void... progress) 
			{
				
			}
		
			@Override
			protected String doInBackground(String... params) 
			{
				return sendPasswordRequest(params);
			}
		
			protected void onPreExecute() 
			{
				
			}

			@Override
			protected void onPostExecute(String result) {
				handleResponse(result);				
			}	
			
			@Override
			protected void onProgressUpdate(Void... progress) 
			{
				updateProgress(progress);
			}

		
	}

	//-----------logout Start----------//
	
	class LogoutTask extends AsyncTask <String, Void, String>
	{
			/**
			 * Posts user_id and registration_id to logoutUrl, both taken from AppConfig statics;
			 * registrationId stays null unless it is set elsewhere.
			 */
			protected String sendLogoutRequest(String... params) 
			{
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(logoutUrl);
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();		
				
				nameValuePairs.add(new BasicNameValuePair("user_id", AppConfig.userId));
				nameValuePairs.add(new BasicNameValuePair("registration_id", AppConfig.registrationId));
				
				try 
				{
					post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
				try 
				{
					HttpResponse response = client.execute(post);
					HttpEntity respEntity = response.getEntity();					
					InputStream inputStream = respEntity.getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
					StringBuilder stringBuilder = new StringBuilder();
					String line = null;
					
				    while ((line = bufferedReader.readLine()) != null) 
				    {
				    	stringBuilder.append(line);
				    }
				    
				    return stringBuilder.toString();
				    
				} 
				catch (ClientProtocolException e) 
				{
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					client.getConnectionManager().shutdown();
				}
				
				// A null here leads handleLogoutResponse into its catch path, which still logs
				// out.
				return null;
			}	
			
			protected void handleResponse(String result) 
			{
				response = result;
				handleLogoutResponse();				
			}									
			
			protected void updateProgress(Void... progress) 
			{
				
			}
		
			@Override
			protected String doInBackground(String... params) 
			{
				return sendLogoutRequest(params);
			}
		
			protected void onPreExecute() 
			{
				
			}

			@Override
			protected void onPostExecute(String result) {
				handleResponse(result);				
			}	
			
			@Override
			protected void onProgressUpdate(Void... progress) 
			{
				updateProgress(progress);
			}

		
	}
}
