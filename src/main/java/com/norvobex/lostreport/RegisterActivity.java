/*
 * Builds and runs a screen for filing a lost-article report. The form is assembled in code, each
 * field is checked on submit, and the report is posted to the server. The Aadhaar number is
 * checked in the background as soon as twelve characters are typed, and the result sets a flag
 * that the submit check reads. Per-article details come from a popup whose fields are defined by
 * the local areas database; they are held in pendingArticleJson until submit turns them into an
 * ArticleRecord in the static reportedArticles list. The server's reply either shows a
 * confirmation popup that closes the screen, or resets the list so the user can retry.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

/**
 * Date pickers are opened through the managed-dialog calls showDialog and onCreateDialog. Each of
 * the four dialog ids builds its dialog once, and the same instance is reused when it is opened
 * again.
 */
public class RegisterActivity extends Activity {
	private Spinner genderSpinner;
	/**
	 * field2EditText and descriptionEditText are recreated each time the article popup opens.
	 * After the first popup, these references point at the latest popup's inputs, and the two date
	 * listeners write into whichever instance is current.
	 */
	EditText nameEditText, fatherNameEditText, addressEditText, phoneEditText, emailEditText, field2EditText,briefDetailEditText,descriptionEditText;
	/**
	 * Raw body of the most recent Aadhaar check, or null when the request failed. It is written on
	 * the worker thread and read by parseAadhaarResponse after the task completes.
	 */
	private String aadhaarResponse;
	/**
	 * Raw body of the registration reply, or null when the request failed. handleRegisterResponse
	 * treats null as a server error.
	 */
	String registerResponse;
	/**
	 * Field definitions of the article type whose popup was opened last. The field1 to field3
	 * labels are copied from here into pendingArticleJson when the popup is submitted.
	 */
	private JSONObject articleFormJson;
	/**
	 * Stays null until a popup submit passes validation, and the main submit refuses to send while
	 * it is null. It is kept after a failed send, so a retry rebuilds the record from it.
	 */
	private JSONObject pendingArticleJson;
	LinearLayout scrollContainer;
	private Spinner timeSpinner;
	private Spinner articleSpinner;
	Button submitButton,descriptionButton;
	AutoCompleteTextView placeAutoComplete;
	TextView fromDateView,toDateView,addArticleButton;
	/**
	 * Shared by the article popup and the confirmation popup. Whichever was created last is the
	 * one that the cancel, submit and close handlers dismiss.
	 */
	private PopupWindow popupWindow;
	/**
	 * Set only by parseAadhaarResponse after a server check. It is reset to false whenever the
	 * Aadhaar text has any length other than twelve.
	 */
	private boolean aadhaarValid = false;
	boolean  fromDatePicked = true;
	/**
	 * Created just before the registration task starts. It is dismissed by submitArticle and by
	 * the error branches of handleRegisterResponse.
	 */
	private LoadingDialog progressDialog;
	/**
	 * Registration endpoint, built from AppConfig.serverUrl when the activity instance is created.
	 */
	String genPdfUrl = AppConfig.serverUrl+"gen_pdf.php";
	/**
	 * Labels and input types for the popup's three fields, read from the article form JSON. They
	 * are instance fields, so a key missing from a later form leaves the previous form's value in
	 * place.
	 */
	String field2Label = "";
	String field3Label= "";
	String type1 = "";
	String type2 = "";
	String type3 = "";
	/**
	 * Starts true, so the first onItemSelected callback, which fires when the spinner is first
	 * laid out, skips the width adjustment. Every later callback resizes the spinner.
	 */
	private boolean spinnerInitialized = true;

	/* ************* DatePicker ********** */

	private int currentYear;
	/**
	 * Today's year, month and day are captured once in onCreate. They are the dialogs' starting
	 * date and the upper bound for the loss period. Calendar months are zero-based, so January is
	 * 0.
	 */
	private int currentMonth;
	private int currentDay;
	private int currentHour;
	private int currentMinute;

	/**
	 * Last accepted From date, used by toDateListener as the lower bound. All three stay 0 until a
	 * From date is accepted, so until then the lower bound accepts any year.
	 */
	private int fromYear;
	private int fromMonth;
	private int fromDay;

	Calendar calendar;

	/**
	 * Local store that supplies area names for autocomplete, police-station lookups and article
	 * field definitions. It is created at the start of buildLayout, before any view needs it.
	 */
	AreasDatabaseHelper localDataStore;
		EditText policeStationEditText,aadhaarEditText;

	/**
	 * Runs when the From dialog is confirmed. A date after today is rejected by comparing the
	 * year, then the month within the same year, then the day within the same month. On rejection
	 * the field shows today's date, and fromYear, fromMonth and fromDay keep their previous
	 * values. Example with today at day 15 of month index 2: picking day 20 of that month fails
	 * the day test and shows today, while picking day 10 is written as 10-03 plus the year and
	 * stored.
	 */
	private DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// Attaches a change listener to this dialog's picker. Because the dialog is reused,
			// the listener takes effect on later opens and snaps any future date back to today
			// while the user scrolls.
			view.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker datePicker, int year,int monthOfYear, int dayOfMonth) {
					if (year > currentYear) {
						datePicker.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();
					} else if (monthOfYear > currentMonth && currentYear == year) {
						datePicker.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();
					} else if (dayOfMonth > currentDay && currentYear == year	&& currentMonth == monthOfYear) {
						datePicker.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();
					}
				}
			});

			// Zero-pads today's day and one-based month so a rejected pick still displays as
			// dd-MM-yyyy. For example, day 7 becomes 07 and month index 8 becomes 09.
			String currDayString = String.valueOf(currentDay);
			if (currDayString.length() == 1) {
				currDayString = "0" + currDayString;
			}
			String currMonthString = String.valueOf(currentMonth + 1);
			if (currMonthString.length() == 1) {
				currMonthString = "0" + currMonthString;
			}
			if (year > currentYear) {
				fromDateView .setText(currDayString + "-"+ currMonthString + "-" + currentYear);
				Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date", 0).show();

			} else if (month > currentMonth && currentYear == year) {
				fromDateView .setText(currDayString + "-" + currMonthString + "-" + currentYear);
				Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date", 0).show();

			} else if (day > currentDay && currentYear == year && currentMonth == month) {
				fromDateView.setText(currDayString + "-" + currMonthString + "-" + currentYear);
				Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date", 0).show();

			} else {
				// Accepted pick: it is formatted the same way and stored as the lower bound that
				// toDateListener checks.
				String pickedDayString = String.valueOf(day);
				if (pickedDayString.length() == 1) {
					pickedDayString = "0" + pickedDayString;
				}
				String pickedMonthString = String.valueOf(month + 1);
				if (pickedMonthString.length() == 1) {
					pickedMonthString = "0" + pickedMonthString;
				}
				fromDateView.setText(pickedDayString + "-" + pickedMonthString + "-" + year);
				fromYear = year;
				fromMonth = month;
				fromDay = day;
			}
		}
	};

	/**
	 * Runs when the To dialog is confirmed and accepts only dates from the stored From date up to
	 * today. The check goes by year range, then month, then day, and each boundary test applies
	 * only within the matching year or month. For example, with From at day 12 of month 4, a To
	 * date of day 10 of month 4 in that year is rejected, while day 10 of month 5 passes. A
	 * rejected pick shows today's date.
	 */
	private DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			// Same live clamp as the From picker, also bounded below by the stored From date.
			// Scrolling out of range snaps back to today.
			view.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

					if (!(year <= currentYear && year >= fromYear)) {
						view.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();

					} else if (monthOfYear > currentMonth && currentYear == year || (monthOfYear < fromMonth && fromYear == year)) {
						view.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();

					} else if ((dayOfMonth > currentDay && currentYear == year && currentMonth == monthOfYear) || (dayOfMonth < fromDay && fromYear == year && fromMonth == monthOfYear)) {
						view.updateDate(currentYear, currentMonth, currentDay);
						Toast.makeText(getApplicationContext(), "Selected date should not be ahead of Current date",0).show();
					}

				}
			});

			String currDayString = String.valueOf(currentDay);

			if (currDayString.length() == 1) {
				currDayString = "0" + currDayString;
			}
			String currMonthString = String.valueOf(currentMonth + 1);
			if (currMonthString.length() == 1) {
				currMonthString = "0" + currMonthString;
			}

			if (!(year <= currentYear && year >= fromYear)) {
				toDateView.setText(currDayString + "-" + currMonthString + "-" + currentYear);
				Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date or before of From Date", 0).show();

			} else if (month > currentMonth && currentYear == year || (month < fromMonth && fromYear == year)) {
				toDateView.setText(currDayString + "-" + currMonthString	+ "-" + currentYear);
				Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date or before of From Date", 0).show();

			} else if ((day > currentDay && currentYear == year && currentMonth == month) || (day < fromDay && fromYear == year && fromMonth == month) ) {

					toDateView.setText(currDayString + "-" + currMonthString	+ "-" + currentYear);
					Toast.makeText(getApplicationContext(),"Selected date should not be ahead of Current date or before of From Date", 0).show();

				} else {
					// An accepted To date is kept only as the displayed text; no To fields are
					// stored, and the From bounds are left untouched.
					String pickedDayString = String.valueOf(day);
					if (pickedDayString.length() == 1) {
						pickedDayString = "0" + pickedDayString;
					}
					String pickedMonthString = String.valueOf(month + 1);
					if (pickedMonthString.length() == 1) {
						pickedMonthString = "0" + pickedMonthString;
					}
					toDateView.setText(pickedDayString + "-" + pickedMonthString	+ "-" + year);
			}
		}
	};


	/**
	 * Fills the popup's third field with the confirmed date as dd-MM-yyyy, with no range check.
	 * Its change listener is empty, so any date can be scrolled to.
	 */
	private DatePickerDialog.OnDateSetListener birthDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			view.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

				}
			});

			String pickedDayString = String.valueOf(day);
			if (pickedDayString.length() == 1) {
				pickedDayString = "0" + pickedDayString;
			}
			String pickedMonthString = String.valueOf(month + 1);
			if (pickedMonthString.length() == 1) {
				pickedMonthString = "0" + pickedMonthString;
			}
			descriptionEditText.setText(pickedDayString + "-" + pickedMonthString + "-" + year);
		}
	};


	/**
	 * Fills the popup's second field with the confirmed date as dd-MM-yyyy, with no range check,
	 * the same way as the third-field listener.
	 */
	private DatePickerDialog.OnDateSetListener incidentDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {

			view.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {

				}
			});

			String pickedDayString = String.valueOf(day);
			if (pickedDayString.length() == 1) {
				pickedDayString = "0" + pickedDayString;
			}
			String pickedMonthString = String.valueOf(month + 1);
			if (pickedMonthString.length() == 1) {
				pickedMonthString = "0" + pickedMonthString;
			}
			field2EditText.setText(pickedDayString + "-" + pickedMonthString + "-" + year);
		}
	};



	/* ************* DatePicker ********** */


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The no-title feature has to be requested before setContentView installs the layout. The
		// soft-input mode keeps the keyboard hidden when the window takes focus.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		super.onCreate(savedInstanceState);


		setContentView(R.layout.register);
		
		// Sends a single screen-view hit named Report Screen through the app's tracker each time
		// the activity is created.
		Tracker t = ((MyApplication) getApplication())
		        .getTracker(MyApplication.TrackerType.APP_TRACKER);
		t.setScreenName("Report Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		// buildLayout creates every view the listeners below are attached to, so it has to run
		// first. newReport is then marked true for a fresh report.
		buildLayout();
		AppConfig.newReport = true;
		
		// The static article list is replaced on each creation, so records left over from an
		// earlier instance are dropped.
		reportedArticles = new ArrayList<ArticleRecord>();
		
		/* ************* DatePicker ********** */

		calendar = Calendar.getInstance();

		// Today is read once here, so the date bounds do not advance while the activity stays
		// alive.
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);

		/* ************* DatePicker ********** */
		/* ***** On click events of date picker ********** */
		
		fromDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ids 999 and 997 map to the From and To dialogs in onCreateDialog.
				showDialog(999);
				fromDatePicked = true;
			}
		});

		toDateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(997);
				fromDatePicked = false;
			}
		});
		
		descriptionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The placeholder entry Select Category blocks the popup. Otherwise the
					// selected name is the key used to look up the field definitions.
					if(articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")) {
						Toast.makeText(getApplicationContext(),"Please Select an Article type", Toast.LENGTH_SHORT).show();
					} else {
						JSONObject articleForm = localDataStore.getArticleFields(articleSpinner.getSelectedItem().toString());
						// Show Article Form
						addArticleForm(articleForm);
					}
			}
		});
		
		placeAutoComplete.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// show the police station field only when the area has no known station
				String areaName = s.toString();
				// An empty lookup result, compared ignoring case, means the station has to be
				// typed by hand. The submit check enforces that field only while it is visible.
				String ps = localDataStore.getPoliceStationName(areaName);
				if(ps.equalsIgnoreCase("")) {
					policeStationEditText.setVisibility(View.VISIBLE);
				} else {
					policeStationEditText.setVisibility(View.GONE);
				}
			}
		});
		
		addArticleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// add Article
				Intent articleIntent = new Intent(getApplicationContext(),ArticlesActivity.class);
				articleIntent.putExtra("isNew",AppConfig.newReport);
				articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 	            startActivity(articleIntent);
			}
		});
		
		aadhaarEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
			}

			public void afterTextChanged(Editable s) {
				String aadhaarString = s.toString();
				// Exactly twelve characters starts a server check. Each edit that lands on twelve
				// starts another task; all tasks write the same response field and flag, so the
				// last one to finish decides aadhaarValid.
				if (aadhaarString.length() == 12) {
					
					AadhaarCheckTask adharCheckTask = new AadhaarCheckTask();
					adharCheckTask.execute();
				} else {
					// Any other length cancels an earlier success, so a number edited after a
					// check must be checked again.
					aadhaarValid = false;
				}

			}
		});
		
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// The first callback is skipped. After that, each selection sets the spinner width
				// to 20 pixels per label character plus 100; a six-character label gives 220
				// pixels.
				if(!spinnerInitialized){
					int pixels = parent.getSelectedItem().toString().length()*20;
					pixels += 100; //Minimum width
					ViewGroup.LayoutParams params = parent.getLayoutParams();
					params.width = pixels;
					parent.invalidate();
					genderSpinner.setSelection(position);
					spinnerInitialized = true;
				}
				// Reset so that the next selection is resized as well.
				spinnerInitialized = false;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
		submitButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				// Checks run in this order, and the first failure shows its message and stops. The
				// email is tested for emptiness here and for format further down.
				if (nameEditText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
						"Enter the Complaint's Name ", 	Toast.LENGTH_SHORT).show();
					return;
				}  
				if (fatherNameEditText.getText().toString() .equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Enter the Parent name", Toast.LENGTH_SHORT).show();
					return;
				}
				if (addressEditText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
					 "Enter the Address", Toast.LENGTH_SHORT).show();
					return;
				}

				if (emailEditText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(), "Enter the Email",
								Toast.LENGTH_SHORT).show();
						return;
				}
				if (placeAutoComplete.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),"Enter the correct Place of Loss",Toast.LENGTH_SHORT).show();
					return;
				}
				// The police station is required only while the field is shown, which happens when
				// the typed area has no stored station.
				if(policeStationEditText.getVisibility()==View.VISIBLE && policeStationEditText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),"Enter the Police Station",Toast.LENGTH_SHORT).show();
					return;
				}
				if (articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")) {
					Toast.makeText(getApplicationContext(),"Select the Article Type", Toast.LENGTH_SHORT).show();
					return;
				}
				// Length twelve is checked locally here. The server verdict in aadhaarValid is
				// checked separately below, so a number whose check has not finished is refused as
				// invalid.
				if (aadhaarEditText.getText().toString().equalsIgnoreCase("")||aadhaarEditText.getText().toString().length()!=12) {
					Toast.makeText( getApplicationContext(),	"Enter a Valid Aadhar Card No.", Toast.LENGTH_SHORT).show();
					return;
				}
				if (briefDetailEditText.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(	getApplicationContext(), "Enter the Detail in Brief",Toast.LENGTH_SHORT).show();
					return;
				}
				// Format is checked against the platform's email pattern only after the emptiness
				// check has passed.
				if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText().toString()).matches()) {
					Toast.makeText(getApplicationContext(),"Enter a valid email", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!aadhaarValid) {
					Toast.makeText(getApplicationContext(),"Invalid Aadhar Id", Toast.LENGTH_SHORT).show();
					return;
				} 
				if(genderSpinner.getSelectedItem().toString().equalsIgnoreCase("Select Title")) {
					Toast.makeText(getApplicationContext(), "Plese select gender", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// pendingArticleJson is set only by a popup submit that passes validation, so
				// article details must be entered before sending.
				if (pendingArticleJson == null) {
					Toast.makeText(getApplicationContext(), "Please Enter Description for Article", Toast.LENGTH_SHORT).show();
					return;
				}
				// finally add to reports and then call submit article task.
				try{
					// The article name comes from the spinner's current selection, while labels
					// and values come from the popup JSON. A missing key throws and is caught
					// below, so nothing is sent.
					ArticleRecord record = new ArticleRecord();
					record.article = articleSpinner.getSelectedItem().toString();
					record.value1 = pendingArticleJson.getString("value1");
					record.value2 = pendingArticleJson.getString("value2");
					record.value3 = pendingArticleJson.getString("value3");
					record.field1 = pendingArticleJson.getString("field1");
					record.field2 = pendingArticleJson.getString("field2");
					record.field3 = pendingArticleJson.getString("field3");
					// The record is added and the task started only when a network is available.
					// Otherwise nothing is added, so a later submit does not add the record twice.
					if(AppConfig.isNetworkAvailable(RegisterActivity.this)) {
						reportedArticles.add(record);
						progressDialog = new LoadingDialog(RegisterActivity.this);
						RegisterSubmitTask submitTask = new RegisterSubmitTask();
						submitTask.execute();
					} else {
						// handle bad network
						Toast.makeText(getApplicationContext(),"Internet not connected",Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Builds and shows the article details popup for the selected type. Labels and types are read
	 * from articleForm; getString throws at the first missing key, so the later keys keep the
	 * previous form's values and field1 stays empty. Fields 2 and 3 turn into date pickers when
	 * their labels start with Date, and field 3 also does so when its label contains D.O.B. A
	 * valid popup submit stores pendingArticleJson and caches the three values in slot 10.
	 */
	private void addArticleForm(JSONObject articleForm) {
		articleFormJson = articleForm;
		Log.i("field",articleForm.toString());
		String field1 = "";
		try {
			 field1 = articleForm.getString("field1");
			 field2Label = articleForm.getString("field2");
			 field3Label = articleForm.getString("field3");
			 type1 = articleForm.getString("type1");
			 type2 = articleForm.getString("type2");
			 type3 = articleForm.getString("type3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
	    View layout = inflater.inflate(R.layout.articlepopup, (ViewGroup) findViewById(R.id.articlepopupmainLayout));

		LinearLayout popupLinearLayout = (LinearLayout) layout.findViewById(R.id.articlepopupLayout);
		TextView textView = new TextView(this);
		textView.setId(R.id.eightyseven);
		textView.setText("Article/Document Lost in Hyderabad"); 		
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams layoutParamsTt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParamsTt);
		
		final EditText editText =new EditText(this);
		// Field 1 uses whatever input filter AppConfig.applyFilterByType picks for type1.
		editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		editText.setSingleLine();
		editText.setHint(field1); 
		AppConfig.applyFilterByType(editText, type1);
		editText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));  
		editText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45)); 
		layoutParams45.topMargin = dpToPx(15);
		editText.setLayoutParams(layoutParams45);
		
		field2EditText = new EditText(this);
		field2EditText.setSingleLine();
		field2EditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// A Date label makes the field non-focusable, which blocks typing; a tap opens dialog 998,
		// whose listener fills this field.
		if(field2Label.startsWith("Date")){
			field2EditText.setFocusable(false);
			field2EditText.setHint(field2Label+"(dd/mm/yyyy)");
		} else {
			field2EditText.setHint(field2Label);
			AppConfig.applyFilterByType(field2EditText, type2);
		}
		// For a non-date label, a click re-applies the hint and the type filter.
		field2EditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(field2Label.startsWith("Date")) {
					showDialog(998);
				} else {
					field2EditText.setHint(field2Label);
					AppConfig.applyFilterByType(field2EditText, type2);
				}
			}
		});;
		field2EditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		field2EditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45e = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45e.topMargin = dpToPx(15);
		field2EditText.setLayoutParams(layoutParams45e);
		
		
		descriptionEditText =new EditText(this);
		descriptionEditText.setLines(4);
		// A Date or D.O.B label routes field 3 through dialog 996, whose listener fills
		// descriptionEditText.
		if(field3Label.startsWith("Date")){
			descriptionEditText.setFocusable(false);
			descriptionEditText.setHint(field3Label +"(dd/mm/yyyy)");
		} else if(field3Label.contains("D.O.B")){
			descriptionEditText.setFocusable(false);
			descriptionEditText.setHint(field3Label +"(dd/mm/yyyy)");
		} else {
			descriptionEditText.setHint(field3Label);
			AppConfig.applyFilterByType(descriptionEditText, type3);
		}
		descriptionEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(field3Label.startsWith("Date") || field3Label.contains("D.O.B")) {
					showDialog(996);
				} else {
				descriptionEditText.setHint(field3Label);
				AppConfig.applyFilterByType(descriptionEditText, type3);
				}
			}
		});
		descriptionEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		descriptionEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45f = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45f.topMargin = dpToPx(15);
		descriptionEditText.setLayoutParams(layoutParams45f);

		Button articlesubmitButton = new Button(this);
		articlesubmitButton.setText("Submit");
		articlesubmitButton.setTextColor(getResources().getColor(R.color.white));
		// Both popup buttons are a third of the device width in pixels, 45 dp tall, and aligned
		// right.
		LinearLayout.LayoutParams layoutParamsH1 = new LinearLayout.LayoutParams(AppConfig.deviceWidth/3, dpToPx(45));
		layoutParamsH1.topMargin = dpToPx(15);
		layoutParamsH1.bottomMargin = dpToPx(15);
		layoutParamsH1.gravity =  Gravity.RIGHT;
		articlesubmitButton.setLayoutParams(layoutParamsH1);

		
		Button articleCancelButton = new Button(this);
		articleCancelButton.setText("Cancel");
		articleCancelButton.setTextColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams layoutParamsH2 = new LinearLayout.LayoutParams(AppConfig.deviceWidth/3, dpToPx(45));
		layoutParamsH2.topMargin = dpToPx(15);
		layoutParamsH2.bottomMargin = dpToPx(15);
		layoutParamsH2.gravity =  Gravity.RIGHT;
		articleCancelButton.setLayoutParams(layoutParamsH2);
		
		popupLinearLayout.addView(editText);
		popupLinearLayout.addView(field2EditText);
		popupLinearLayout.addView(descriptionEditText);
		
		popupLinearLayout.addView(articlesubmitButton);
	    popupLinearLayout.addView(articleCancelButton);
	    
	    // The two Misc types keep only field 1, shown 90 dp tall as a free-text description.
	    if(articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Misc Document") || articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Misc Article")) {
	    	descriptionEditText.setVisibility(View.GONE);
		    field2EditText.setVisibility(View.GONE);
		    editText.setHint("Enter Description");
		    LinearLayout.LayoutParams layoutParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpToPx(90));
		    layoutParams90.topMargin = dpToPx(15);
			editText.setLayoutParams(layoutParams90);
	    }
	    
	    // restore values cached for this article type
	    ReportCache cache = ReportCache.getInstance();
	    // Slot 10 is the same key that cacheFormValues writes below. Values are restored only when
	    // the cached type string contains the selected article name; for example, a cached SIM
	    // Card entry refills the three fields when SIM Card is selected again.
	    if(cache!=null) {
	    	RequestParams params = cache.get(10);
	    	if(params!=null) {
	    		String type = params.getType();
	    		if(type.contains(articleSpinner.getSelectedItem().toString())){
	    			String edit1 = params.getParams().get("edit1");
	    			String edit2 = params.getParams().get("edit2");
	    			String edit3 = params.getParams().get("edit3");
	    			
	    			editText.setText(edit1);
	    			field2EditText.setText(edit2);
	    			descriptionEditText.setText(edit3);
	    		
	    		}
	    	}
	    }
	    articleCancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// cancel
				popupWindow.dismiss();
			}
		});
	    
	    articlesubmitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// submit
				boolean isValid = false;
				String articleType = articleSpinner.getSelectedItem().toString();
				
				// Misc types require only field 1, and every other type requires all three fields.
				// SIM Card also requires exactly ten characters in field 1, so a nine-digit entry
				// is refused.
				if(articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Misc Document") || articleSpinner.getSelectedItem().toString().equalsIgnoreCase("Misc Article")) {
					// only the description field is required
					if(editText.getText().toString().equals("")) {
						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
						return;
					} else
						isValid=true;
 				} else {
 					if(editText.getText().toString().equals("")) {
 						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
 						return;
 					} else if(field2EditText.getText().toString().equals("")) {
 						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
 						return;
 					} else if(descriptionEditText.getText().toString().equals("")) {
 						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
 						return;
 					} else if(articleSpinner.getSelectedItem().toString().equalsIgnoreCase("SIM Card") && editText.getText().toString().length()!=10) {
 						Toast.makeText(getApplicationContext(), "Please Enter a valid Number", Toast.LENGTH_SHORT).show();
 						return;
 					}
 					
 					isValid = true;
 				}
 				
 				if(isValid) {
 					try{
 						// set Pending article here
 						pendingArticleJson = new JSONObject();
 						pendingArticleJson.put("article", articleType);
 						pendingArticleJson.put("field1", articleFormJson.getString("field1"));
 						pendingArticleJson.put("field2", articleFormJson.getString("field2"));
 						pendingArticleJson.put("field3", articleFormJson.getString("field3"));
 						pendingArticleJson.put("value1", editText.getText().toString());
 						pendingArticleJson.put("value2", field2EditText.getText().toString());
 						pendingArticleJson.put("value3", descriptionEditText.getText().toString());
 						
 						// Caches the entries in slot 10 so that reopening the popup for the same
 						// type refills them.
 						AppConfig.cacheFormValues(articleSpinner.getSelectedItem().toString(), editText.getText().toString(), field2EditText.getText().toString(),
 								descriptionEditText.getText().toString(),10);
 						
 					} catch(JSONException ex) {
 						ex.printStackTrace();
 					}
 					
 				}
 				
 				
 				// Reached only after validation passes. Invalid input returns earlier and leaves
 				// the popup open for correction.
 				popupWindow.dismiss();
			}
		});
	    	    
	    // Focusable popup, 30 dp narrower than the device width and as tall as its content,
	    // centred on the screen.
	    popupWindow = new PopupWindow( layout, AppConfig.deviceWidth - dpToPx(30) ,  ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Creates the local store and every form view in code, then appends them to the scroll
	 * container in display order. Widths are derived from AppConfig.deviceWidth in pixels. For
	 * example, at 1080 pixels and density 3, each date box is (1080 - 360) / 2 = 360 pixels.
	 */
	private void buildLayout() {
		localDataStore = new AreasDatabaseHelper(this);
		scrollContainer = (LinearLayout) findViewById(R.id.scrollLinearlayout);
		
		TextView title = new TextView(this);
		title.setId(R.id.eightyseven);
		title.setText("Police Report of");
		title.setTextSize(24);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(getResources().getColor(R.color.header_color));
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(lps);
		
		TextView desc = new TextView(this);
		desc.setId(R.id.eightyseven);
		desc.setText("Articles/Documents Lost in Hyderabad"); 
		
		desc.setTextSize(18);
		desc.setGravity(Gravity.CENTER);
		desc.setTextColor(getResources().getColor(R.color.header_color));
		LinearLayout.LayoutParams layoutParamsTt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		desc.setLayoutParams(layoutParamsTt);
		
		// Gender selector
		LinearLayout genderLinearLayout = new LinearLayout(this);
		genderLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams45 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45.topMargin = dpToPx(15);
		genderLinearLayout.setLayoutParams(layoutParams45);
		genderSpinner = new Spinner(this);
		genderSpinner.setId(R.id.twothreethree);
		genderSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner)); 
		genderSpinner.setDropDownWidth(genderSpinner.getLayoutParams().WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		genderSpinner.setLayoutParams(layoutParams11);
		// Entries come from the gender array resource. The submit rejects the Select Title
		// placeholder.
		ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.gender));
		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(genderAdapter);
		
		nameEditText = new EditText(this);
		nameEditText.setId(R.id.nine);
		nameEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		nameEditText.setSingleLine();
		nameEditText.setHint("Complainant's Name"); 
		
		nameEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		nameEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParamsN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsN.leftMargin = dpToPx(3); 
		nameEditText.setLayoutParams(layoutParamsN);
		
		genderLinearLayout.addView(genderSpinner);
		genderLinearLayout.addView(nameEditText);
		
		fatherNameEditText = new EditText(this);
		fatherNameEditText.setId(R.id.ten);
		fatherNameEditText.setSingleLine();
		fatherNameEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		fatherNameEditText.setHint("Father's/Mother's Name"); 
		fatherNameEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		fatherNameEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45b = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));  
		layoutParams45b.topMargin = dpToPx(15);
		fatherNameEditText.setLayoutParams(layoutParams45b);
		
		addressEditText = new EditText(this);
		addressEditText.setId(R.id.eleven);
		addressEditText.setLines(4);
		addressEditText.setHint("Complainant's Address"); 
		addressEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		addressEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45c = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45c.topMargin = dpToPx(15);
		addressEditText.setLayoutParams(layoutParams45c);
		
		phoneEditText = new EditText(this);
		phoneEditText.setId(R.id.twelve);
		phoneEditText.setHint("Phone Numner");
		phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEditText.setSingleLine();
		// Disabled and prefilled from AppConfig.userNumber, so the phone number sent with the
		// report cannot be edited here.
		phoneEditText.setEnabled(false);
		phoneEditText.setText(AppConfig.userNumber);
		phoneEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		phoneEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45d = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45d.topMargin = dpToPx(15);
		phoneEditText.setLayoutParams(layoutParams45d);
		
		emailEditText = new EditText(this);
		emailEditText.setId(R.id.thirteen);
		emailEditText.setHint("Complainant's Email ID"); 
		emailEditText.setSingleLine();
		emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		emailEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45e = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45e.topMargin = dpToPx(15);
		emailEditText.setLayoutParams(layoutParams45e);
		
		placeAutoComplete = new AutoCompleteTextView(this);
		placeAutoComplete.setId(R.id.fourteen);
		placeAutoComplete.setHint("Place of Lost or Nearest landmark");
		placeAutoComplete.setSingleLine();
		placeAutoComplete.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		// Autocomplete suggestions are the area names the local store returns when the layout is
		// built.
		ArrayAdapter<String> areaAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, localDataStore.getAreaNames());
		placeAutoComplete.setAdapter(areaAdapter);
		
		placeAutoComplete.setDropDownBackgroundResource(R.color.autocompletet_background_color);
	    placeAutoComplete.setTextColor(getResources().getColor(R.color.black));
	    LinearLayout.LayoutParams layoutParams45f = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
	    layoutParams45f.topMargin = dpToPx(15);
	    placeAutoComplete.setLayoutParams(layoutParams45f);
	    
	  
	    
	    policeStationEditText = new EditText(this);
	    policeStationEditText.setId(R.id.ninefour);
	    policeStationEditText.setHint("Police Station");
	    policeStationEditText.setSingleLine();
	    // Hidden until the place watcher finds no station for the typed area.
	    policeStationEditText.setVisibility(View.GONE);
	    policeStationEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
	    policeStationEditText.setTextColor(getResources().getColor(R.color.black));
	    LinearLayout.LayoutParams layoutParams45ff = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
	    layoutParams45ff.topMargin = dpToPx(15);
	    policeStationEditText.setLayoutParams(layoutParams45f);
		
		aadhaarEditText = new EditText(this);
		aadhaarEditText.setId(R.id.ninefive);
		aadhaarEditText.setHint("Aadhaar Card No."); 
		aadhaarEditText.setSingleLine();
		// Number-only keyboard. The twelve-character rule is enforced by the watcher and by the
		// submit check.
		aadhaarEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		aadhaarEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		aadhaarEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams45g = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45g.topMargin = dpToPx(15);
		aadhaarEditText.setLayoutParams(layoutParams45g);


		// date period of lost
		LinearLayout dateLinearLayout = new LinearLayout(this);
		dateLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams45h = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45h.topMargin = dpToPx(15);
		dateLinearLayout.setLayoutParams(layoutParams45h);
		
		TextView dateTextView = new TextView(this);
		dateTextView.setId(R.id.fiveteen);
		dateTextView.setTextColor(getResources().getColor(R.color.black));
		dateTextView.setGravity(Gravity.CENTER_VERTICAL);
		dateTextView.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		dateTextView.setText("Date Period of Lost"); 
		dateTextView.setTextSize(14);
		
		LinearLayout.LayoutParams layoutParamsdateTv = new LinearLayout.LayoutParams(dpToPx(100), LinearLayout.LayoutParams.MATCH_PARENT);
		dateTextView.setLayoutParams(layoutParamsdateTv);

		fromDateView = new TextView(this);
		fromDateView.setId(R.id.onesix);
		fromDateView.setTextSize(18);
		fromDateView.setHint("From Date");
		fromDateView.setGravity(Gravity.CENTER_HORIZONTAL);
		fromDateView.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		fromDateView.setTextColor(getResources().getColor(R.color.black));
		// The 100 dp label plus two 3 dp margins fit within 120 dp, and the rest of the width is
		// split evenly between From and To.
		LinearLayout.LayoutParams layoutParamsTf = new LinearLayout.LayoutParams((AppConfig.deviceWidth - dpToPx(120)) / 2,LinearLayout.LayoutParams.MATCH_PARENT); 
		layoutParamsTf.leftMargin = dpToPx(3);
		fromDateView.setLayoutParams(layoutParamsTf);

		toDateView = new TextView(this);
		toDateView.setId(R.id.onesix);
		toDateView.setTextSize(18);
		toDateView.setHint("To Date");
		toDateView.setGravity(Gravity.CENTER_HORIZONTAL);
		toDateView.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		toDateView.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParamsTT= new LinearLayout.LayoutParams((AppConfig.deviceWidth - dpToPx(120)) / 2,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsTT.leftMargin = dpToPx(3);
		toDateView.setLayoutParams(layoutParamsTT);

		dateLinearLayout.addView(dateTextView);
		dateLinearLayout.addView(fromDateView);
		dateLinearLayout.addView(toDateView);

		// Time selection
		LinearLayout timeLinearLayout = new LinearLayout(this);
		timeLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams45i = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
		layoutParams45i.topMargin = dpToPx(15);
		timeLinearLayout.setLayoutParams(layoutParams45i);
		
		TextView timeTextView = new TextView(this);
		timeTextView.setId(R.id.oneseven);
		timeTextView.setTextColor(getResources().getColor(R.color.black));
		timeTextView.setGravity(Gravity.CENTER_VERTICAL);
		timeTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		timeTextView.setText("Time of Lost"); 
		timeTextView.setTextSize(14);
		LinearLayout.LayoutParams layoutParamsTime = new LinearLayout.LayoutParams(dpToPx(100), LinearLayout.LayoutParams.MATCH_PARENT);
		timeTextView.setLayoutParams(layoutParamsTime);
		
		timeSpinner = new Spinner(this);
		timeSpinner.setId(R.id.onenine);
		// Time choices come from the Timings array, and the selected label is sent as is.
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_item,	getResources().getStringArray(R.array.Timings));
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeSpinner.setAdapter(timeAdapter);
		timeSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		LinearLayout.LayoutParams layoutParamsTp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsTp.leftMargin = dpToPx(3);
		timeSpinner.setLayoutParams(layoutParamsTp);

		timeLinearLayout.addView(timeTextView);
		timeLinearLayout.addView(timeSpinner);
		
		//article selector
		LinearLayout articleLinearLayout = new LinearLayout(this);
		articleLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45)); 
		layoutParamsA.topMargin = dpToPx(15);
		articleLinearLayout.setLayoutParams(layoutParamsA);
		
		articleSpinner = new Spinner(this); 
		articleSpinner.setId(R.id.twozero);
	    ArrayAdapter<String> articleAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_spinner_item,getResources().getStringArray(R.array.articles));
	    articleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    articleSpinner.setAdapter(articleAdapter);
	    articleSpinner.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
	    // The article spinner and the Description button each take half of the device width minus
	    // 60 dp; the + view fills what remains.
	    LinearLayout.LayoutParams layoutParamsAa = new LinearLayout.LayoutParams(
	    		(AppConfig.deviceWidth-dpToPx(60))/2, LinearLayout.LayoutParams.MATCH_PARENT);
	    articleSpinner.setLayoutParams(layoutParamsAa);
		
		descriptionButton = new Button(this);
		descriptionButton.setId(R.id.twoone);
		descriptionButton.setText("Description");
		descriptionButton.setGravity(Gravity.CENTER);
		descriptionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		descriptionButton.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParamsAD = new LinearLayout.LayoutParams((AppConfig.deviceWidth-dpToPx(60))/2, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsAD.leftMargin = dpToPx(3);
		descriptionButton.setLayoutParams(layoutParamsAD);
		
		addArticleButton = new TextView(this);
		addArticleButton.setId(R.id.twofour);
		addArticleButton.setText("+");
		addArticleButton.setGravity(Gravity.CENTER);
		addArticleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_text_bg_whitecorner));
		addArticleButton.setTextColor(getResources().getColor(android.R.color.black));
		addArticleButton.setTextSize(24);
		LinearLayout.LayoutParams layoutParamsAP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParamsAP.leftMargin= dpToPx(3);
		addArticleButton.setLayoutParams(layoutParamsAP);
		
		articleLinearLayout.addView(articleSpinner);
		articleLinearLayout.addView(descriptionButton);
		articleLinearLayout.addView(addArticleButton);
				

		// input brief information about article lost
		briefDetailEditText = new EditText(this);
		briefDetailEditText.setId(R.id.twothree);
		briefDetailEditText.setHint("Brief Details");
		briefDetailEditText.setBackgroundDrawable(getResources().getDrawable( R.drawable.login_text_bg_whitecorner));
		briefDetailEditText.setTextColor(getResources().getColor(R.color.black));
		LinearLayout.LayoutParams layoutParams75 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(75));
		layoutParams75.topMargin = dpToPx(15);
		briefDetailEditText.setLayoutParams(layoutParams75);

		// Submit button
		submitButton = new Button(this);
		submitButton.setId(R.id.twofour);
		submitButton.setText("Submit");
		submitButton.setBackgroundDrawable(getResources().getDrawable( R.drawable.button_bg_corner_skyblue)); 
		submitButton.setTextColor(getResources().getColor(R.color.white));
		LinearLayout.LayoutParams layoutParamsS = new LinearLayout.LayoutParams(AppConfig.deviceWidth/3 , dpToPx(45)); 
		layoutParamsS.topMargin = dpToPx(15);
		layoutParamsS.bottomMargin = dpToPx(15);
		layoutParamsS.gravity =  Gravity.RIGHT;
		submitButton.setLayoutParams(layoutParamsS);

		// The order of these addView calls is the on-screen order. The police station field sits
		// right below the place field, so when it appears it pushes the later fields down.
		scrollContainer.addView(title);
		scrollContainer.addView(desc);
		scrollContainer.addView(genderLinearLayout);
		scrollContainer.addView(fatherNameEditText);
		scrollContainer.addView(addressEditText);
		scrollContainer.addView(phoneEditText);
		scrollContainer.addView(emailEditText);
		scrollContainer.addView(placeAutoComplete);
		scrollContainer.addView(policeStationEditText);
		scrollContainer.addView(aadhaarEditText);
		
		scrollContainer.addView(dateLinearLayout);

		scrollContainer.addView(timeLinearLayout);
		scrollContainer.addView(articleLinearLayout);
		scrollContainer.addView(briefDetailEditText);
		
		scrollContainer.addView(submitButton);
		
	}


	/**
	 * Posts the typed number as the form field num to the aadharcheck endpoint on a worker thread.
	 * The verdict is handed to parseAadhaarResponse on the UI thread.
	 */
	private class AadhaarCheckTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			return checkAadhaar(params);
		}

		protected String checkAadhaar(String... args) {
			HttpClient httpClient = new DefaultHttpClient();
			// Cleared first so that a failed request leaves null, which the parser treats as
			// invalid.
			aadhaarResponse = null;
			HttpPost httpPost = new HttpPost(AppConfig.serverUrl + "aadharcheck.php");
			// add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("num", aadhaarEditText.getText().toString()));
			// Execute HTTP Post Request
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpClient.execute(httpPost);
				InputStream aadharRespStream = response.getEntity().getContent();
				InputStreamReader isr1 = new InputStreamReader(aadharRespStream);
				BufferedReader br1 = new BufferedReader(isr1);
				StringBuilder sb1 = new StringBuilder();
				String line1;
				// Lines are joined without separators, which is enough for a single JSON object in
				// the body.
				while ((line1 = br1.readLine()) != null)
					sb1.append(line1);
				aadhaarResponse = sb1.toString();
				Log.d("Aadhar resp",aadhaarResponse);
				return sb1.toString();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				
			} finally {
				// The connection manager is shut down on every exit from the request, whether it
				// succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
			return aadhaarResponse;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Ignores its result parameter and reads the shared aadhaarResponse field instead.
		 */
		protected void onAadhaarChecked(String result) {
			// parse json and validate aadhaarValid
			parseAadhaarResponse();
		}

		@Override
		protected void onPostExecute(String result) {
			onAadhaarChecked(result);

		}
	}
	
	
	/**
	 * Sets aadhaarValid from the status key, compared ignoring case, so SUCCESS also counts. A
	 * status other than success or failed leaves the flag as it was. A null body, unparsable JSON
	 * or a missing status key sets it to false.
	 */
	private void parseAadhaarResponse() {
		try {
			if(aadhaarResponse!=null) {
				Log.d("jsonresp", aadhaarResponse);
				JSONObject jobj = new JSONObject(aadhaarResponse);
				if (jobj.getString("status").equalsIgnoreCase("success")) {
					aadhaarValid = true;
				} else if (jobj.getString("status").equalsIgnoreCase("failed")) {
					aadhaarValid = false;
				}
			} else {
				// Server returned empty or error
				aadhaarValid = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			aadhaarValid = false;
		}
	}

	
	/**
	 * Sends the whole report as a form POST to genPdfUrl on a worker thread, then passes the reply
	 * to handleRegisterResponse on the UI thread.
	 */
	public class RegisterSubmitTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			return sendRegistration(params);
		}

		protected Void sendRegistration(Void... args) {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			registerResponse = null;
			HttpPost registerPost=null;
			String url = genPdfUrl;
			HttpResponse registerHttpResponse=null;
			try {
				registerPost = new HttpPost(url);
				Log.i("ps name","ps "+policeStationEditText.getText().toString());
				// FormEntity collects the fields. The date sent is the From date text, and the
				// time is the spinner's label.
				FormEntity entity = new FormEntity();
				entity.add("register_id", AppConfig.userId);
				entity.add("name",nameEditText.getText().toString());
				entity.add("gender",genderSpinner.getSelectedItem().toString());
				entity.add("fname", fatherNameEditText.getText().toString());
				entity.add("address",addressEditText.getText().toString());
				entity.add("phone",phoneEditText.getText().toString());
				entity.add("email", emailEditText.getText().toString());
				entity.add("area", placeAutoComplete.getText().toString());
				// ps holds the field's text whether or not the field is visible.
				entity.add("ps", policeStationEditText.getText().toString());
				entity.add("date", fromDateView.getText().toString());
				entity.add("aadhar_no", aadhaarEditText.getText().toString());
				entity.add("time", timeSpinner.getSelectedItem().toString());
				
				
				// no_of_article and the article_type array both come from reportedArticles at send
				// time, so with the single record added by submit, the count is 1 and the array
				// has one object.
				entity.add("no_of_article", String.valueOf(reportedArticles.size()));
				JSONArray articleArray = buildArticlesJson();
				entity.add("article_type", articleArray.toString());
				entity.add("detail_desc", briefDetailEditText.getText().toString());
				registerPost.setEntity(entity);
				Log.i("responce","request "+registerPost.getRequestLine());
				try {
					// Execution errors are caught here, so registerResponse stays null and
					// handleRegisterResponse reports a server error.
					registerHttpResponse = httpClient	.execute(registerPost);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(registerHttpResponse!=null) {
					// Only a non-null response is read. Its lines are joined without separators
					// and the stream is closed afterwards.
					InputStream registerRespStream = registerHttpResponse.getEntity().getContent();
					BufferedReader br = new BufferedReader(new InputStreamReader(registerRespStream));
					StringBuilder sb = new StringBuilder();
					String line;
					try {
						while ((line = br.readLine()) != null)
							sb.append(line);
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							registerRespStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					registerResponse = sb.toString();
					Log.d("Regis resp",registerResponse);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		/**
		 * Runs on the UI thread, which the toasts, popup and dialog calls in
		 * handleRegisterResponse need.
		 */
		protected void onRegistrationSent(Void result) {
			// handle registration response
			super.onPostExecute(result);
			handleRegisterResponse();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			onRegistrationSent(result);
		}
	}
	
	/**
	 * Turns each ArticleRecord into an object with article, field1 to field3 and value1 to value3,
	 * in list order. With one record, the result is a one-element array.
	 */
	public JSONArray buildArticlesJson() {
		JSONArray jsonArray = new JSONArray();
		/* 
		 * build json  from  reportedArticles ArrayList
		 * create json array
		 * create json objects and add them to array
		 * */
		
		for(int i=0;i<reportedArticles.size();i++) {
			ArticleRecord record = reportedArticles.get(i);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("article", record.article);
				jsonObject.put("value1", record.value1);
				jsonObject.put("field1", record.field1);
				
				jsonObject.put("value2", record.value2);
				jsonObject.put("field2", record.field2);
				
				jsonObject.put("value3", record.value3);
				jsonObject.put("field3", record.field3);
				
				jsonArray.put(jsonObject);
				
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
		return jsonArray;
	}
	
	
	/**
	 * Shows a confirmation with the server's report id. The message joins the name, S/o, the
	 * father's name, the article, LR NO. with the id, and the From date text. Closing it dismisses
	 * the popup and finishes the activity.
	 */
	public void showReportPopup(Complaint c) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
	    View layout = inflater.inflate(R.layout.afterregisterview, (ViewGroup) findViewById(R.id.popupmainLayout));
	    RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.relativelayoutpopup);
	    // The inner layout width subtracts 100 raw pixels, while the popup width below subtracts
	    // 60 dp.
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppConfig.deviceWidth - 100, RelativeLayout.LayoutParams.WRAP_CONTENT); 
	    relativeLayout.setLayoutParams(params);
	    TextView infoTextView  = (TextView)layout.findViewById(R.id.textEdit);
	    String infoMessage = c.name+" S/o "+c.fatherName+",\n Your loss of "+c.article+" is registered vide LR NO. "+c.reportId+" Dated "+c.date;
	    infoTextView.setText(infoMessage);
	    TextView closeTextView = (TextView) layout.findViewById(R.id.textViewclose);
	    
	    closeTextView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				RegisterActivity.this.finish();
			}
	    });
	    
	    popupWindow = new PopupWindow(layout, AppConfig.deviceWidth - dpToPx(60),	ViewGroup.LayoutParams.WRAP_CONTENT, true); 
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Copies the form into a Complaint along with the server's report id, dismisses the progress
	 * dialog and shows the confirmation. The article is the spinner's current selection, and the
	 * description is the Description button's label text.
	 */
	public void submitArticle(String report_id) {
		Complaint complaint = new Complaint();
		complaint.name = nameEditText.getText().toString();
		complaint.fatherName = fatherNameEditText.getText().toString();
		complaint.address = addressEditText.getText().toString();
		complaint.phone = AppConfig.userNumber;
		complaint.email = emailEditText.getText().toString();
		complaint.place = placeAutoComplete.getText().toString();
		complaint.date = fromDateView.getText().toString();
		complaint.time = timeSpinner.getSelectedItem().toString();
		complaint.article = articleSpinner.getSelectedItem().toString();
		complaint.description = descriptionButton.getText().toString();
		complaint.details = briefDetailEditText.getText().toString();
		complaint.reportId = report_id; 
		
		progressDialog.dismiss();
		showReportPopup(complaint);
		
	}
	
	/**
	 * On status success, the list is emptied, the confirmation is shown, newReport is set true and
	 * the cache is cleared. On failed, a null body, or an exception such as a missing report_id,
	 * the user is told, the list is emptied, newReport is set false and the progress dialog is
	 * dismissed. The next submit then starts a fresh list and re-adds the pending article.
	 */
	public void handleRegisterResponse() {
		/*
		 * parse json; on success show the report popup and clear the cache,
		 * otherwise show an error and reset the reported articles
		 * */
		try {
			if(registerResponse!=null) {
				Log.d("jsonresp", registerResponse);
				JSONObject jobj = new JSONObject(registerResponse);
				if (jobj.getString("status").equalsIgnoreCase("success")) {
					
					reportedArticles = new ArrayList<ArticleRecord>();
					
					// report_id is read before submitArticle runs, so a missing id takes the
					// exception branch before any popup appears.
					submitArticle(jobj.getString("report_id"));
					AppConfig.newReport = true;
					
					// Clearing the cache drops the slot 10 values, so the next popup opens with
					// empty fields.
					ReportCache cache = ReportCache.getInstance();
					if(cache!=null) {
						cache.clear();
					}
					
				} else if (jobj.getString("status").equalsIgnoreCase("failed")) {
					Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
					reportedArticles = new ArrayList<ArticleRecord>();
					AppConfig.newReport = false;
					progressDialog.dismiss();
				}
				
				
				
			}  else {
				// Server returned empty or error
				Toast.makeText(getApplicationContext(), "Server Response Error", Toast.LENGTH_SHORT).show();
				// A null body means the request failed or was never answered, and it gets the same
				// reset as a failed status.
				reportedArticles = new ArrayList<ArticleRecord>();
				AppConfig.newReport = false;
				progressDialog.dismiss();
				
			}
			
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Server Response Error", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			reportedArticles = new ArrayList<ArticleRecord>();
			AppConfig.newReport = false;
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Maps 999 to the From dialog, 997 to To, 998 to field 2 and 996 to field 3, each starting at
	 * today's date. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 999) {
			return new DatePickerDialog(this, fromDateListener, currentYear,
					currentMonth, currentDay);
		} else if (id == 997) {
			return new DatePickerDialog(this, toDateListener, currentYear,
					currentMonth, currentDay);
		} else if (id == 998) {
			return new DatePickerDialog(this, incidentDateListener, currentYear,
					currentMonth, currentDay);
		} else if (id == 996) {
			return new DatePickerDialog(this, birthDateListener, currentYear,
					currentMonth, currentDay);
		}
		return null;
		
		
	}
	

	
	  
	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 45 dp at
	 * density 1.5 is 67.5 + 0.5 = 68, and 15 dp at density 2.625 is 39.375 + 0.5, which truncates
	 * to 39.
	 */
	public int dpToPx(int dp) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    return (int) (dp * displayMetrics.density + 0.5f);
	}
	
	/**
	 * Static, so the list outlives the activity instance and is reachable from any class. onCreate
	 * and handleRegisterResponse replace it with a fresh list.
	 */
	public static ArrayList<ArticleRecord> reportedArticles;
	
	public static JSONObject articleJsonT;
	public static JSONObject articleJsonU;
	public static JSONObject articleJsonV;
	public static JSONObject articleJsonW;
	public static JSONObject articleJsonX;
	public static JSONObject articleJsonY;
	public static JSONObject articleJsonZ;
	public static JSONObject articleJsonA;
	public static JSONObject articleJsonB;
	public static String serverUrl = "http://203.0.113.13:8080/lost_report_srv/new_gen.php";
	   
	public static JSONObject [] articleJsonSlots = {
		articleJsonT, articleJsonU, articleJsonV, articleJsonW,  articleJsonX,
		articleJsonY, articleJsonZ, articleJsonA, articleJsonB
	};
	   	   
	/**
	 * Reports the activity's start, and in onStop its stop, to Google Analytics for automatic
	 * activity tracking.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
