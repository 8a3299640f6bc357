/*
 * Shows a form for a complaint type and message, checks that both are filled and that a network is
 * available, then posts them with the user's phone number and the device IMEI to the server's
 * error_report.php script. onCreate builds the views with createViews and wires the submit button,
 * which creates a LoadingDialog and starts ReportTask. Its background step, postReport, writes the
 * reply into the shared serverResponse field. onPostExecute then passes through handleResult to
 * handleResponse, which parses that field on the UI thread and closes the screen when the status
 * is success. The screen also reports a view and its start and stop to Google Analytics.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ComplaintActivity extends Activity{
	
	RelativeLayout mainLayout;
	EditText complaintTypeInput,complaintMessageInput;
	Button submitButton;
	String serverResponse;
	/**
	 * Built when the field is initialised, so it uses AppConfig.serverUrl as it stands when the
	 * activity instance is constructed.
	 */
	String reportUrl = AppConfig.serverUrl+"error_report.php";
	/**
	 * Assigned only in the click handler, just before the task starts; handleResponse dismisses it
	 * on the success, failed, null and error paths, so it must be set before the task finishes.
	 */
	private LoadingDialog progressDialog;
	
	//Create custom views
	private void createViews(){
		// Both layouts come from R.layout.complaint, so createViews must run after setContentView;
		// the header's id anchors the first field below it.
		mainLayout = (RelativeLayout)findViewById(R.id.complaintmainLayout);
		LinearLayout header = (LinearLayout)findViewById(R.id.headerlayoutcomplaint);
		complaintTypeInput = new EditText(this);
		// An id is needed so later RelativeLayout rules (BELOW, ALIGN_RIGHT) can refer to this
		// view through getId.
		complaintTypeInput.setId(R.id.thirtyfour);
		complaintTypeInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		complaintTypeInput.setSingleLine();
		complaintTypeInput.setHint("Complaint Type");
		// Fills the parent's width minus 10 dp on each side, with a fixed height of 45 dp.
		LayoutParams complaintTypeInputParams = new LayoutParams(LayoutParams.FILL_PARENT, dpToPx(45));
		complaintTypeInputParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		complaintTypeInputParams.addRule(RelativeLayout.BELOW, header.getId());
		complaintTypeInputParams.topMargin = dpToPx(10);
		complaintTypeInputParams.rightMargin= dpToPx(10);
		complaintTypeInputParams.leftMargin= dpToPx(10);
		complaintTypeInput.setLayoutParams(complaintTypeInputParams);
		
		complaintMessageInput = new EditText(this);
		complaintMessageInput.setId(R.id.fourtyfour);
		complaintMessageInput.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		complaintMessageInput.setHint("Complaint Message");
		// The message box is 160 dp tall, and its TOP gravity starts text at the top rather than
		// the vertical centre.
		LayoutParams complaintMsgInputParams = new LayoutParams(LayoutParams.FILL_PARENT, dpToPx(160));
		complaintMsgInputParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		complaintMsgInputParams.addRule(RelativeLayout.BELOW,complaintTypeInput.getId());
		complaintMessageInput.setGravity(Gravity.TOP);
		complaintMsgInputParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
		complaintMessageInput.setLayoutParams(complaintMsgInputParams);
		
		submitButton = new Button(this);
		submitButton.setId(R.id.four);
		submitButton.setText("Submit");
		submitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
		submitButton.setTextColor(getResources().getColor(R.color.white));
		// Sized from the screen with integer division: a 1080 by 1920 screen gives a 432 by 137
		// pixel button.
		LayoutParams btnLayoutParams = new LayoutParams(AppConfig.deviceWidth*2/5, AppConfig.deviceHeight/14);
		// Together with the next rule, this puts the button under the message box, flush with its
		// right edge.
		btnLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,complaintMessageInput.getId());
		btnLayoutParams.addRule(RelativeLayout.BELOW,complaintMessageInput.getId());
		btnLayoutParams.setMargins(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
		submitButton.setLayoutParams(btnLayoutParams);
		
		mainLayout.addView(complaintTypeInput);
		mainLayout.addView(complaintMessageInput);
		mainLayout.addView(submitButton);
		}
	
	//Convert to Pixel
		public int dpToPx(int dp) {
		    // Scales by screen density and adds 0.5 before the int cast truncates, which rounds to
		    // the nearest pixel: 45 dp at density 2.625 gives 118.125 + 0.5, so 118 px.
		    float density = getResources().getDisplayMetrics().density;
		    return (int) (dp * density + 0.5f);
		}
		
		/*
		 * Getting response success/failure  
		 */
		public void handleResponse(){
			try{
				// Reads whatever postReport left; null means no reply arrived or reading it
				// failed.
				if(serverResponse!=null){
					Log.d("jsonresp", serverResponse);
					JSONObject jsonStatus = new JSONObject(serverResponse);
					// Only a "success" status, in any letter case, closes the screen with
					// finish().
					if(jsonStatus.getString("status").equalsIgnoreCase("success")){
						progressDialog.dismiss();
						finish();
					}
					else if(jsonStatus.getString("status").equalsIgnoreCase("failed")){
						Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
					}
				}else{
					Toast.makeText(getApplicationContext(), "Server Responce Error", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}
			}catch(Exception e){
				// JSONObject parse errors and a missing "status" key both throw JSONException, so
				// they end here with the same toast as a null reply.
				Toast.makeText(getApplicationContext(), "Server Responce Error", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
				progressDialog.dismiss();
			}
		}
		
		public String getDeviceImei(){
			TelephonyManager tManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// Saves the device id in AppConfig.imeiNumber as a side effect and then returns it;
			// postReport calls this from the background thread.
			AppConfig.imeiNumber = tManager.getDeviceId();
			return tManager.getDeviceId();
		}
		
	/*
	 * When activity created 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint);
		
		// Get tracker.
		com.google.android.gms.analytics.Tracker t = ((MyApplication) getApplication()).getTracker(
		    MyApplication.TrackerType.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Complaint Screen");

		// Send a screen view.
		t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
		
		createViews();
		
		submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order (type, then message, then network), and only the first
				// failing one shows its toast. Text made only of spaces counts as filled.
				if(complaintTypeInput.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(getApplicationContext(), "Enter the Complaint Type", Toast.LENGTH_SHORT).show();
				}
				else if(complaintMessageInput.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(getApplicationContext(), "Enter the Complaint Message", Toast.LENGTH_SHORT).show();
				}
				
				else if(AppConfig.isNetworkAvailable(ComplaintActivity.this)){
					// A fresh dialog is made for each submission, so handleResponse always has one
					// to dismiss.
					progressDialog = new LoadingDialog(ComplaintActivity.this);
					new ReportTask().execute();
				}
				else{
					Toast.makeText(getApplicationContext(), "Internet not connected", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The Void types carry nothing: input is read from the fields and the result travels back
	 * through serverResponse.
	 */
	public class ReportTask extends AsyncTask<Void,Void,Void>{

		/**
		 * Every exception is logged and swallowed. When no response arrives, serverResponse stays
		 * null.
		 */
		protected Void postReport(Void... params) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = null;
			// Cleared first, so a request that fails cannot leave an earlier submission's reply
			// for handleResponse to read.
			serverResponse = null;
            try {
                    HttpPost httppost = new HttpPost(reportUrl);
                    FormEntity reportEntity = new FormEntity();
                    // Four form fields are sent: phone_no from AppConfig.userNumber, imei_no,
                    // error_type and error_msg, taken from the two inputs at send time.
                    reportEntity.add("phone_no",AppConfig.userNumber);
                    reportEntity.add("imei_no", getDeviceImei());
                    reportEntity.add("error_type", complaintTypeInput.getText().toString());
                    reportEntity.add("error_msg", complaintMessageInput.getText().toString());
                    httppost.setEntity(reportEntity);
                    try {
                            // A protocol or I/O failure leaves response null, which skips the
                            // reading block, so serverResponse stays null.
                            response = httpclient.execute(httppost);

                    } catch (ClientProtocolException e) {
                            e.printStackTrace();
                    } catch (IOException e) {
                            e.printStackTrace();
                    }
                    if (response != null) {
                            // getContent may throw IOException or IllegalStateException; the outer
                            // handlers catch both, leaving serverResponse null.
                            InputStream inputStream = response.getEntity().getContent();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuilder builder = new StringBuilder();
                            try {
                                    // readLine drops line breaks, so a body split over several
                                    // lines is joined without separators; a JSON reply still
                                    // parses after this.
                                    for (String line = null; (line = reader.readLine()) != null;) {
                                            builder.append(line);
                                    }
                            } catch (IOException e) {
                                    e.printStackTrace();
                            } finally {
                                    try {
                                            inputStream.close();
                                    } catch (IOException e) {
                                            e.printStackTrace();
                                    }
                            }
                            // Whatever was read is kept, even after a read error
                            serverResponse = builder.toString();
                    }

            } catch (IllegalStateException eForServer) {
                    eForServer.printStackTrace();
            } catch (IOException e) {
                    e.printStackTrace();
            } finally {
                    // Runs on every path, so the client's connections are released whether or not
                    // the post succeeded.
                    httpclient.getConnectionManager().shutdown();
            }

            return null;
	}
		protected void handleResult(Void result){
			super.onPostExecute(result);
			// Runs on the UI thread, which the Toast and finish calls inside handleResponse rely
			// on.
			handleResponse();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			return postReport(params);
		}
		@Override
		protected void onPostExecute(Void result) {
			handleResult(result);
		}
		
		
	};
	
	@Override
	protected void onStart() {
	    // The onStart and onStop calls bracket the activity's visible time in Google Analytics.
	    super.onStart();
	    // Report activity start to analytics.
	    com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}


	@Override
	protected void onStop() {
	    super.onStop();
	    com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
