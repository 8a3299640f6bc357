/*
 * Sends a password-reset request for the entered email and shows the server's answer. A click on
 * the submit button checks for a non-empty field and a network connection, creates the loading
 * dialog and starts ForgotPasswordTask. That task posts the email as a form field to
 * AppConfig.serverUrl plus forgot_password.php on a background thread. It then hands the raw body
 * back on the UI thread through the shared response field. processResponse parses that body as
 * JSON, dismisses the dialog, and either closes the screen or clears the field.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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

public class ForgotPwdActivity extends Activity {

    private EditText emailField;
    private Button submitButton;
    /**
     * Raw body of the last reply. onPostExecute writes it and processResponse reads it, so it must
     * be set before processResponse runs.
     */
    public String response;
    private JSONObject responseJson;
    /**
     * Created on each accepted click before the task starts. processResponse dismisses it on every
     * path, so it must already exist when that method runs.
     */
    private LoadingDialog progressDialog;

    /**
     * Expects a JSON object with string keys status and message. A status equal to success in any
     * letter case, such as SUCCESS, closes the screen. Any other value keeps the screen open and
     * clears the email for another try. A missing key or a body that is not JSON ends in the catch
     * branch.
     */
    public void processResponse() {
        try {
            responseJson = new JSONObject(response);
            if (responseJson.getString("status").equalsIgnoreCase("success")) {

                progressDialog.dismiss();
                // finish() only schedules the close, and the toast below uses the application
                // context, so the message still shows after this screen goes away.
                this.finish();
                Toast.makeText(getApplicationContext(), responseJson.getString("message").toString(), Toast.LENGTH_LONG).show();

            } else {

                progressDialog.dismiss();
                this.emailField.setText("");
                Toast.makeText(getApplicationContext(), responseJson.getString("message").toString(), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Server response error".toString(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frgtpwd);

        emailField = (EditText) findViewById(R.id.editTextpwdforgt);
        submitButton = (Button) findViewById(R.id.buttonpwdfrgt);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected here. Spaces alone pass this check and
                // are sent as they are.
                if (emailField.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Email Id", Toast.LENGTH_SHORT).show();
                } else {
                    if (AppConfig.isNetworkAvailable(ForgotPwdActivity.this)) {
                        // A new dialog is made for every request and replaces the field, so
                        // processResponse dismisses the one from this click.
                        progressDialog = new LoadingDialog(ForgotPwdActivity.this);
                        new ForgotPasswordTask().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Internet Not Connected", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private class ForgotPasswordTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays as this placeholder word if posting or reading fails. It is not JSON, so
            // processResponse then shows the server response error toast.
            String response = "response";
            // Create a new HttpClient and Post Header
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(AppConfig.serverUrl + "forgot_password.php");

            // This is a variable that you can pass through an array containing values to send
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            // Read from the text field when the task runs, so the posted email is whatever the
            // field holds at that moment.
            nameValuePairs.add(new BasicNameValuePair("email", emailField.getText().toString()));

            try {
                // If encoding fails, the request is still sent, just without the email field.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                // Execute HTTP Post Request
                HttpResponse httpresponse = httpclient.execute(httppost);
                InputStream inputStream = httpresponse.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String bufferedStrChunk = null;
                // readLine drops line breaks, so a body split over several lines is joined into
                // one string. JSON parsing does not need those breaks.
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuilder.append(bufferedStrChunk);
                }
                response = stringBuilder.toString();
                return response;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the return in the try as well as after a caught exception, so the
                // client's connections are released on every path.
                httpclient.getConnectionManager().shutdown();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // No local of this name is in scope here, so this sets the activity's response field
            // that processResponse reads.
            response = result;
            processResponse();
        }
    }
}
