/*
 * Fetches the current user's lost-item reports from the server and shows them as a list, or shows
 * a "no report" text when the list is empty. onCreate checks the network, creates the loading
 * dialog and starts ReportFetchTask. That task posts AppConfig.userId and hands the reply text to
 * populateList through the jsonResponse field. populateList turns each JSON entry into a
 * Complaint, binds them through ReportAdapter and always dismisses the dialog. Tapping a row opens
 * ReportViewActivity with the chosen complaint as an extra.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportList extends Activity {

	ListView reportListView;
	private TextView emptyText;
	/**
	 * Static, so the adapter built here can be reached from other classes after this screen has
	 * loaded.
	 */
	public static ReportAdapter reportAdapter;
	
	/**
	 * Null until the first fetch completes. It is set only in onPostExecute and read by
	 * populateList.
	 */
	private String jsonResponse;
	private LoadingDialog progressDialog;
	/**
	 * Entries are only ever appended. It starts empty for each activity instance, and one fetch
	 * runs per onCreate.
	 */
	private ArrayList<Complaint> reports=new ArrayList<Complaint>();


	/**
	 * Runs on the UI thread after the fetch. Every path, including errors, dismisses
	 * progressDialog.
	 */
	public void populateList()
	{
		// A null reply means the request failed before any earlier reply was stored.
		if(jsonResponse==null)
		{
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(),"Server response error" , Toast.LENGTH_LONG).show();
			return;
		}
		try
		{
			JSONObject obj=new JSONObject(jsonResponse);
			
			if(obj.getString("status").equalsIgnoreCase("success"))
			{
				JSONArray objects=obj.getJSONArray("data");
				
				
				// Visibility is switched before the loop, so an empty "data" array shows the empty
				// text and binds an empty adapter.
				if(objects.length()==0)
				{
					
					
					reportListView.setVisibility(View.GONE);
					emptyText.setVisibility(View.VISIBLE);
				}
				else
				{
					reportListView.setVisibility(View.VISIBLE);
					
					emptyText.setVisibility(View.GONE);
				}
				// The key names are read exactly as the server sends them, including
				// "artical_type". A missing key throws JSONException, which the catch turns into
				// the error toast.
				for(int i=0;i<objects.length();i++)
				{
					JSONObject jsonObject=objects.getJSONObject(i);
					Complaint complaint=new Complaint();
					complaint.reportId=jsonObject.getString("report_id");
					complaint.name=jsonObject.getString("full_name");
					complaint.fatherName=jsonObject.getString("father_name");
					complaint.article=jsonObject.getString("artical_type");
					complaint.date=jsonObject.getString("date_of_lost");
					complaint.status=jsonObject.getString("status");
					complaint.reason=jsonObject.getString("denied_reason");
					reports.add(complaint);
				}
				
				// The adapter is rebuilt over the full list and also stored in the static field.
				reportAdapter=new ReportAdapter(ReportList.this, reports);
				reportListView.setAdapter(reportAdapter);
				
				progressDialog.dismiss();
			}
			else
			{
				progressDialog.dismiss();
				Toast.makeText(getApplicationContext(),obj.getString("message").toString() , Toast.LENGTH_LONG).show();
			}
		}
		catch (JSONException e) {
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(),"Server response error".toString() , Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlist);
		// Get tracker.
		Tracker t = ((MyApplication) this.getApplication())
				.getTracker(MyApplication.TrackerType.APP_TRACKER);
		
		// Set screen name.
		t.setScreenName("Reports List Screen");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		emptyText = (TextView) findViewById(R.id.textViewNoReport);
		reportListView = (ListView) findViewById(R.id.listView1);
		
		// Without a network, no dialog, task or item-click listener is set up, so populateList
		// never runs.
		if(AppConfig.isNetworkAvailable(this))
		{
			progressDialog = new LoadingDialog(this);
			new ReportFetchTask().execute();
			
			reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View arg1, int position,
						long arg3) {
					// The tapped row is looked up by its position in ReportAdapter.reports.
					Complaint complaintNumber = ReportAdapter.reports.get(position);
					
					Intent i = new Intent(getApplicationContext(), ReportViewActivity.class);
					// Pass the selected complaint to the detail screen
					i.putExtra("complaint_id", complaintNumber);
					startActivity(i);
				}
			});
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
		}
	}

	

	@Override
	protected void onStart() {
		super.onStart();
		// Report the activity start to Analytics.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	
	/**
	 * Posts the user's register_id on a worker thread and returns the reply text to onPostExecute.
	 */
	class ReportFetchTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(AppConfig.serverUrl+"retrive_pdf.php");
			List<NameValuePair> data = new ArrayList<NameValuePair>(6);
			// AppConfig.userId is set in MainActivity from the server's register_id after a
			// successful registration.
			data.add(new BasicNameValuePair("register_id", AppConfig.userId));
			
			try {
				// If encoding fails, the request is still sent, but without a body.
				httppost.setEntity(new UrlEncodedFormEntity(data));
			} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
			
			try {
			    HttpResponse response = httpclient.execute(httppost);
			   HttpEntity entity = response.getEntity();
			
			   InputStream inputStream = entity.getContent();

		        // convert response to string
		        BufferedReader bufferedReader;
		        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		        StringBuilder stringBuilder = new StringBuilder();

		        String line;
		        // The lines are joined without separators into a single JSON string.
		        while ((line = bufferedReader.readLine()) != null) {
		            stringBuilder.append(line);
		        }
		      	     
		        return stringBuilder.toString();
			  } catch (ClientProtocolException e) { e.printStackTrace();
			  } catch (IOException e) { e.printStackTrace();
			}
			
			
			// On failure, fall back to the previously stored response
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so the stored reply and the list update both happen there.
			jsonResponse=result;
			populateList();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

}
