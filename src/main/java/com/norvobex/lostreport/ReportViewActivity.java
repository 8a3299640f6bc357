/*
 * Shows the status of one lost-item report passed in through the launching intent, and lets the
 * user act on it from one button depending on that status. For status "0" the button sends extra
 * text through ExtensionTask. For status "1", PdfTask asks the server for a PDF link, and
 * handlePdfResponse passes it to openPdf, which downloads the file on a worker thread and hands it
 * to a PDF viewer. Both tasks write the shared responseBody field in the background, and their
 * onPostExecute reads it on the UI thread. The shared progressDialog is dismissed by whichever
 * path ends the request.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ReportViewActivity extends Activity {
	EditText reportIdEdit;
	EditText emailEdit;
	EditText extensionEdit;
	Button viewButton;
	/**
	 * Created in the click handler right after a task is started; dismissed on failure paths, or
	 * after the PDF download ends.
	 */
	private LoadingDialog progressDialog;
	/**
	 * Reset to null at the start of each task and filled with the joined response lines, so null
	 * means no HTTP response arrived.
	 */
	private String responseBody;
	private Complaint complaint;
	private TextView statusText;
	/**
	 * Both endpoints are built once per activity instance from AppConfig.serverUrl.
	 */
	String pdfUrl = AppConfig.serverUrl + "get_pdf.php";
	String extensionUrl = AppConfig.serverUrl + "extension.php";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportview);

		// Fetches the app-wide tracker and records one screen view each time the activity is
		// created.
		MyApplication application = (MyApplication) getApplication();
		com.google.android.gms.analytics.Tracker mTracker = application
				.getTracker(MyApplication.TrackerType.APP_TRACKER);

		mTracker.setScreenName("Report View Screen");
		com.google.android.gms.analytics.HitBuilders.AppViewBuilder builder = new com.google.android.gms.analytics.HitBuilders.AppViewBuilder();
		mTracker.send(builder.build());

		complaint = null;

		if(getIntent()!=null&&getIntent().getExtras()!=null){
			// The extra stored under "complaint_id" holds the whole Complaint object, not just an
			// id; without extras, complaint stays null.
			complaint = (Complaint) getIntent().getExtras().get("complaint_id");
		}
		
		statusText = ((TextView) findViewById(R.id.textStatus));
		reportIdEdit = (EditText) findViewById(R.id.reportiDedit);
		emailEdit = (EditText) findViewById(R.id.reportemailEdit);
		extensionEdit = (EditText) findViewById(R.id.editTextExtraInfo);
		viewButton = (Button) findViewById(R.id.Viewbutton);
		// Concatenating with "" turns reportId into a string whatever its type.
		reportIdEdit.setText("" + complaint.reportId);

		// In status "0" the extension field is shown and the button is relabelled "Submit", so the
		// same button sends extra information instead of opening the PDF. Statuses "1" and "3"
		// both show "Accepted"; any other value leaves the status text from the layout.
		if (complaint.status.equalsIgnoreCase("0")) {
			statusText
					.setText("Report Status : Report under progress");
			extensionEdit.setVisibility(View.VISIBLE);
			viewButton.setText("Submit");
		}else if (complaint.status.equalsIgnoreCase("1")) {
			statusText
					.setText("Report Status : Report Accepted");
		}else if (complaint.status.equalsIgnoreCase("2")) {
			statusText
					.setText("Report Status : Report Rejected \nReason: "+complaint.reason);
		}else if (complaint.status.equalsIgnoreCase("3")) {
			statusText
					.setText("Report Status : Report Accepted");
		}else if (complaint.status.equalsIgnoreCase("4")) {
			statusText
					.setText("Report Status : Extra Information Required \nReason: "+complaint.reason);
		}

		viewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button handles only statuses "0", "1" and "2"; for "3", "4" or any other
				// value a click does nothing.
				if (complaint.status.equalsIgnoreCase("0")) {
					new ExtensionTask().execute();
					progressDialog = new LoadingDialog(ReportViewActivity.this);
					// This toast appears at once, before the extension request has finished.
					Toast.makeText(
							getApplicationContext(),
							"Report under progress , Can't Download or View Report",
							Toast.LENGTH_SHORT).show();	
				}
				else if (complaint.status.equalsIgnoreCase("1")) {
					new PdfTask().execute();
					progressDialog = new LoadingDialog(ReportViewActivity.this);
				}
				else if (complaint.status.equalsIgnoreCase("2")) {
					Toast.makeText(
							getApplicationContext(),
							"Report Rejected , Can't Download or View Report",
							Toast.LENGTH_SHORT).show();	
				}
			}
		});

	}

	/**
	 * Posts the report id and the typed email to pdfUrl and stores the raw reply in responseBody
	 * for handlePdfResponse.
	 */
	public class PdfTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Cleared first so a body left from an earlier request is never mistaken for this
			// one's reply.
			responseBody = null;
			try {
				HttpPost httpPost = new HttpPost(pdfUrl);

				FormEntity entity = new FormEntity();
				entity.add("report_id", complaint.reportId);
				entity.add("email", emailEdit.getText().toString());

				httpPost.setEntity(entity);
				HttpResponse response = null;

				try {
					// A network failure is caught here and leaves response null, so responseBody
					// stays null and the handler shows the server error toast.
					response = httpClient.execute(httpPost);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (response != null) {
					InputStream in = response.getEntity().getContent();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder str = new StringBuilder();
					String line = null;
					try {
						// readLine strips line breaks, so a multi-line JSON reply is joined into
						// one string, which still parses.
						while ((line = reader.readLine()) != null) {
							str.append(line);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// responseBody is only assigned when a response arrived; otherwise it stays null.
					responseBody = str.toString();
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the handler may show toasts and touch
		 * views.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handlePdfResponse();
		}

	}
	
	
	/**
	 * A "success" status passes pdf_link to openPdf and leaves the dialog open until the download
	 * ends. "failed" shows a retry toast. Any other status value does nothing. Invalid JSON or a
	 * missing key throws JSONException, which the catch turns into the error toast.
	 */
	public void handlePdfResponse() {

		try {
			if (responseBody != null) {

				JSONObject responseJObj = new JSONObject(responseBody);

				if (responseJObj.getString("status").equalsIgnoreCase(
						"success")) {

					String pdfLink = responseJObj.getString("pdf_link");
					openPdf(pdfLink);

				}
				
				else if (responseJObj.getString("status").equalsIgnoreCase(
						"failed")) {
					Toast.makeText(getApplicationContext(),
							"Please Try Again", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}

			} else {

				Toast.makeText(getApplicationContext(),
						"Server Responce Error", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();

			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Server Responce Error", Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
			e.printStackTrace();
		}

	}
	
	void openPdf(final String pdfLink) {
		// The download runs on a plain thread because network I/O must stay off the main thread.
		// The viewer is started, and this screen finished, from that thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				File file = downloadPdf(pdfLink);
				// download failed
				if (file == null) {
					return;
				}
				Uri path = Uri.fromFile(file);
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(path, "application/pdf");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// If no app can view PDFs, ActivityNotFoundException is logged and this screen
					// stays open.
					startActivity(intent);
					finish();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();

	}
	
	// download the pdf
	File downloadPdf(String downloadUrl) {

		// Streams the URL into the fixed path LostReport/LostReport.pdf on external storage,
		// overwriting any earlier download. Returns that file, or null after any exception; the
		// dialog is dismissed in both cases.
		File file = null;
		// create url
		try {
			URL url = new URL(downloadUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			// set url connection properties
			urlConnection.setRequestMethod("GET");
			urlConnection.setRequestProperty("Accept", "*/*");
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			String PATH = Environment.getExternalStorageDirectory().toString()
					+ "/LostReport/";
			Environment.getExternalStorageDirectory();
			// Create the output file
			file = new File(PATH, "/" + "LostReport" + ".pdf");

			// Creates the LostReport folder if it is absent; if it already exists, nothing
			// changes.
			file.getParentFile().mkdirs();
			// try-with-resources closes both streams, even when a read or write throws, before the
			// dialog is dismissed.
			try (FileOutputStream fileOutput = new FileOutputStream(file);
					InputStream inputStream = urlConnection.getInputStream()) {

				// getContentLength returns -1 when the server sends no length.
				int totalSize = urlConnection.getContentLength();
				int downloadedSize = 0;
				// One MiB buffer; a 2,500,000-byte PDF needs at least three reads of up to
				// 1,048,576 bytes each. The loop ends when read returns -1 at end of stream.
				byte[] buffer = new byte[1024 * 1024];
				int bufferLength = 0;
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
					downloadedSize += bufferLength;
					// Percentage so far: 524,288 bytes of 1,048,576 gives 50.0.
					float per = ((float) downloadedSize / totalSize) * 100;
				}
			}

			progressDialog.dismiss();

			return file;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Log.e("error", "Some error occured. Press back and try again.");
		} catch (IOException e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Log.e("error", "Some error occured. Press back and try again.");
		} catch (Exception e) {
			e.printStackTrace();
			progressDialog.dismiss();
			Log.e("error", "Some error occured. Press back and try again.");
		}

		// Reached only after an exception: there is no complete file to show.
		return null;
	}
	
	/**
	 * Same request flow as PdfTask, but posts the user id, report id and the extension text to
	 * extensionUrl, and hands off to handleExtensionResponse.
	 */
	public class ExtensionTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Cleared for the same reason as in PdfTask, since both tasks share the field.
			responseBody = null;
			try {
				HttpPost httpPost = new HttpPost(extensionUrl);

				FormEntity entity = new FormEntity();
				entity.add("user_id", AppConfig.userId);
				entity.add("report_id", complaint.reportId);
				entity.add("extension", extensionEdit.getText().toString());

				httpPost.setEntity(entity);
				HttpResponse response = null;

				try {
					response = httpClient.execute(httpPost);

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (response != null) {
					InputStream in = response.getEntity().getContent();

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(in));
					StringBuilder str = new StringBuilder();
					String line = null;
					try {
						while ((line = reader.readLine()) != null) {
							str.append(line);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Left null when no response arrived; the handler then shows the server error
					// toast.
					responseBody = str.toString();
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			handleExtensionResponse();
		}

	}
	
	/**
	 * "success" confirms with a toast and closes the screen. "failed" shows a retry toast and
	 * dismisses the dialog. A null body or a JSON error shows the server error toast.
	 */
	public void handleExtensionResponse() {

		try {
			if (responseBody != null) {

				JSONObject responseJObj = new JSONObject(responseBody);

				if (responseJObj.getString("status").equalsIgnoreCase(
						"success")) {

					Toast.makeText(getApplicationContext(),
							"Information Submitted", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				else if (responseJObj.getString("status").equalsIgnoreCase(
						"failed")) {
					Toast.makeText(getApplicationContext(),
							"Please Try Again", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
				}

			} else {

				Toast.makeText(getApplicationContext(),
						"Server Responce Error", Toast.LENGTH_SHORT).show();
				progressDialog.dismiss();

			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Server Responce Error", Toast.LENGTH_SHORT).show();
			progressDialog.dismiss();
			e.printStackTrace();
		}

	}
	
	@Override
    protected void onStart() {
        super.onStart();
        // Paired with the call in onStop so Google Analytics can time how long the activity is
        // visible.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
	
	@Override
    protected void onStop() {
        super.onStop();
        // Ends the visible period begun in onStart; removing only one of the pair would unbalance
        // the tracking.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
