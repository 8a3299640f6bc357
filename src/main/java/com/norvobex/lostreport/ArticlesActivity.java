/*
 * Collects up to nine lost-article descriptions, one per slot, and hands them to RegisterActivity
 * as a list of ArticleRecord. Each slot pairs a spinner that picks the article type with a button
 * that opens a popup. The popup loads that type's labels from AreasDatabaseHelper, refills cached
 * values and stores validated input as a JSONObject in articleEntries at the slot index. The main
 * Submit checks that every slot's spinner and entry agree, then publishes the list and moves the
 * task to the background. Date fields use two managed DatePickerDialogs that write into the open
 * popup through shared fields.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesActivity extends Activity{
	/**
	 * Nine article-type spinners, numbered 2 to 10. Spinner N pairs with description button N and
	 * with slot N minus 2 in articleEntries, so article2Spinner is slot 0 and article10Spinner is
	 * slot 8.
	 */
	Spinner article2Spinner;
	Spinner article3Spinner;
	Spinner article4Spinner;
	Spinner article5Spinner;
	Spinner article6Spinner;
	Spinner article7Spinner;
	Spinner article8Spinner;
	Spinner article9Spinner;
	Spinner article10Spinner;
	/**
	 * Each description button opens the popup for its slot, but only after its spinner has a
	 * category other than "Select Category".
	 */
	Button description2Button;
	Button description3Button;
	Button description4Button;
	Button description5Button;
	Button description6Button;
	Button description7Button;
	Button description8Button;
	Button description9Button;
	Button description10Button;
	/**
	 * The main Submit, which checks all nine slots and publishes the result.
	 */
	Button submitButton;

	/**
	 * Goes up by one for every slot that the main Submit accepts.
	 */
	int selectedCount = 0;
	/**
	 * Holds the popup that is currently shown. Its Cancel and Submit handlers dismiss whatever
	 * this field refers to when they run.
	 */
	private PopupWindow popupWindow;

	private JSONObject article2Entry, article3Entry, article4Entry, article5Entry, article6Entry, article7Entry, article8Entry, article9Entry, article10Entry;
	/**
	 * One entry per slot, indexed 0 to 8. The array starts with nine nulls, and null means the
	 * slot has no description yet. Only the popup's Submit and resetSelections write to the array
	 * afterwards, and the individual fields above are never written.
	 */
	private JSONObject[] articleEntries = {article2Entry, article3Entry, article4Entry, article5Entry, article6Entry, article7Entry, article8Entry, article9Entry, article10Entry};
	
	/**
	 * Looks up the field labels and filter types for an article name, as read by showArticlePopup.
	 */
	AreasDatabaseHelper areasHelper;
	/**
	 * Rebuilt from scratch on every click of the main Submit, so slots from an earlier, rejected
	 * attempt never carry over.
	 */
	ArrayList<ArticleRecord> selectedArticles;

	/**
	 * These are fields rather than locals because the popup's click and submit listeners read them
	 * later. Each popup that opens overwrites them, so they always describe the most recently
	 * opened popup.
	 */
	String articleName;
	String field2Label = "", field3Label = "";
	String type1Label = "", type2Label = "", type3Label = "";
	/**
	 * Read from the launching intent in onCreate. When it is true, every slot is cleared before
	 * the screen is used.
	 */
	boolean isNew;

	/**
	 * These fields hold the current date and time, captured once in onCreate. onCreateDialog uses
	 * the date as the initial picker position.
	 */
	private int year;
	private int month;
	private int dayOfMonth;
	private int hourOfDay;
	private int minuteOfHour;
	private Calendar calendar;

	/**
	 * Writes the picked date into thirdInput as day-month-year with dashes. It serves the picker
	 * with dialog id 997.
	 */
	private DatePickerDialog.OnDateSetListener thirdDateListener = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth){
			dp.init(year,  month, dayOfMonth,
					new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker arg0, int arg1, int arg2, int arg3) {
				}
			});

			// set selected date into textview
			String day = String.valueOf(dayOfMonth);
			// Pads the day to two digits, so a dayOfMonth of 5 becomes "05".
			if(day.length()==1){
				day = "0"+day;
			}
			String month1="";
			// DatePicker months are zero-based, so one is added. Month index 2 gives "03". Month
			// index 9 is not below 9, so it gives "10" with no padding.
			if(month < 9){
				month1 = "0"+(month+1);
			}else{
				month1 = ""+(month+1);
			}
			thirdInput.setText(day + "-"
					+ month1 + "-" + year);
		}
	};

	/**
	 * Same formatting as thirdDateListener, but the result goes into secondInput. It serves the
	 * picker with dialog id 999.
	 */
	private DatePickerDialog.OnDateSetListener secondDateListener = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth){
			dp.init(year,  month, dayOfMonth,
					new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker arg0, int arg1, int arg2, int arg3) {
				}
			});

			// set selected date into textview
			String day = String.valueOf(dayOfMonth);
			if(day.length()==1){
				day = "0"+day;
			}
			String month1="";
			if(month < 9){
				month1 = "0"+(month+1);
			}else{
				month1 = ""+(month+1);
			}
			secondInput.setText(day
					+ "-" + month1 + "-" + year);
		}
	};

	/**
	 * These inputs are fields so the date listeners can reach them. The listeners are created
	 * once, while each popup builds new inputs and reassigns these, so a picked date lands in the
	 * inputs of the latest popup.
	 */
	EditText secondInput;
	EditText thirdInput;

	/**
	 * Builds and shows the three-field popup for one slot. num is the slot index 0 to 8 in
	 * articleEntries, and it is also the key for ReportCache and AppConfig.cacheFormValues. Labels and
	 * filter types come from the "name", "field1" to "field3" and "type1" to "type3" keys.
	 */
	private void showArticlePopup(final JSONObject jsonObject, final int num) {

		// The first label is only needed while building the view, so it stays local. The other
		// labels are fields because listeners read them.
		String field1Label = "";

		// A missing key throws JSONException and ends the reads at that key. Labels read before it
		// take the new values, and labels after it keep the values of the previous popup, or "" on
		// the first one.
		try {
			articleName = jsonObject.getString("name");
			field1Label = jsonObject.getString("field1");
			field2Label = jsonObject.getString("field2");
			field3Label = jsonObject.getString("field3");

			type1Label = jsonObject.getString("type1");
			type2Label = jsonObject.getString("type2");
			type3Label = jsonObject.getString("type3");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// inflate the layout of the popup window
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.articlepopup,
				(ViewGroup) this.findViewById(R.id.articlepopupmainLayout));

		LinearLayout mainLayout = (LinearLayout) popupView.findViewById(R.id.articlepopupLayout);

		TextView title = new TextView(this);
		title.setText("Article/Document Lost in Hyderabad");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(getResources().getColor(R.color.white));
		LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(titleParams);
		
		// The first input always uses a text filter. Only the second and third inputs can become
		// date pickers.
		final EditText firstInput = new EditText(this);
		firstInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		firstInput.setSingleLine();
		firstInput.setHint(field1Label);
		AppConfig.applyFilterByType(firstInput, type1Label);
		firstInput.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		firstInput.setTextColor(getResources().getColor(R.color.black));
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				dpToPx(45));
		params.topMargin = dpToPx(15);
		firstInput.setLayoutParams(params);

		secondInput = new EditText(this);
		secondInput.setSingleLine();
		secondInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		// A label starting with "Date" makes the input non-focusable, so a tap opens the picker
		// instead of the keyboard. In that case no type filter is applied.
		if(field2Label.startsWith("Date")){
			secondInput.setFocusable(false);
			secondInput.setHint(field2Label+"(dd/mm/yyyy)");
		}else{
			secondInput.setHint(field2Label);
			AppConfig.applyFilterByType(secondInput, type2Label);
		}
		secondInput.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// field2Label is read when the tap happens, not when the listener is made. Because
				// the field is shared, it reflects the popup that opened most recently.
				if(field2Label.startsWith("Date")){
					// Shows the activity-managed dialog 999. onCreateDialog builds it on the first
					// request, and the activity reuses it after that.
					showDialog(999);
				}else{
					secondInput.setHint(field2Label);
					AppConfig.applyFilterByType(secondInput, type2Label);
				}
			}
		});
		secondInput.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		secondInput.setTextColor(getResources().getColor(R.color.black));

		LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				dpToPx(45));
		params1.topMargin = dpToPx(15);
		secondInput.setLayoutParams(params1);

		thirdInput = new EditText(this);
		thirdInput.setLines(4);
		// Two kinds of label become a date picker for the third input: those starting with "Date"
		// and those containing "D.O.B". Both use dialog 997.
		if(field3Label.startsWith("Date")){
			thirdInput.setFocusable(false);
			thirdInput.setHint(field3Label+"(dd/mm/yyyy)");
		}else if(field3Label.contains("D.O.B")){
			thirdInput.setFocusable(false);
			thirdInput.setHint(field3Label+"(dd/mm/yyyy)");
		}else{
			thirdInput.setHint(field3Label);
			AppConfig.applyFilterByType(thirdInput, type3Label);
		}
		thirdInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses the same two label tests as the setup above, so the tap behavior matches
				// how the input was configured.
				if(field3Label.startsWith("Date") || field3Label.contains("D.O.B")){
					showDialog(997);
				}else{
					thirdInput.setHint(field3Label);
					AppConfig.applyFilterByType(thirdInput, type3Label);
				}
			}
		});
		thirdInput.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.login_text_bg_whitecorner));
		thirdInput.setTextColor(getResources().getColor(R.color.black));

		LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				dpToPx(45));
		params2.topMargin = dpToPx(15);
		thirdInput.setLayoutParams(params2);

		Button submit = new Button(this);
		submit.setText("Submit");
		submit.setTextColor(getResources().getColor(R.color.white));
		
		// Both button params are built in the block below. The null initializers are never read.
		LayoutParams submitparams = null;

		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setTextColor(getResources().getColor(R.color.white));
		LayoutParams cancelparams = null;

		// Submit and Cancel each get a third of AppConfig.deviceWidth as width, right-aligned.
		submitparams = new LinearLayout.LayoutParams(AppConfig.deviceWidth/3,
				dpToPx(45));
		submitparams.topMargin = dpToPx(15);
		submitparams.bottomMargin = dpToPx(15);
		submitparams.gravity = Gravity.RIGHT;
		submit.setLayoutParams(submitparams);
		
		cancelparams = new LinearLayout.LayoutParams(AppConfig.deviceWidth/3,
				dpToPx(45));
		cancelparams.topMargin = dpToPx(15);
		cancelparams.bottomMargin = dpToPx(15);
		cancelparams.gravity = Gravity.RIGHT;
		cancel.setLayoutParams(cancelparams);
		

		// The views stack in the order they are added: the three inputs, then Submit, then Cancel.
		mainLayout.addView(firstInput);
		mainLayout.addView(secondInput);
		mainLayout.addView(thirdInput);
		mainLayout.addView(submit);
		mainLayout.addView(cancel);
		// Misc types are matched without regard to case. For them, only the first input stays
		// visible, and it is doubled to 90 dp as a free-text description box.
		if(articleName.equalsIgnoreCase("Misc Document") || articleName.equalsIgnoreCase("Misc Article")){
			thirdInput.setVisibility(View.GONE);
			secondInput.setVisibility(View.GONE);
			firstInput.setHint("Enter Description");
			LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					dpToPx(90));
			params3.topMargin = dpToPx(15);
			firstInput.setLayoutParams(params3);
		}
		
		// restore values previously entered for this slot
		ReportCache cache = ReportCache.getInstance();
		// This restore runs after every view is built, so restored text is not replaced by the
		// setup above.
		if(cache != null){
			RequestParams localParams = cache.get(num);
			// Cached text is used only when the cached type contains the current articleName. If
			// the slot's spinner now picks a different article, the popup opens empty.
			if(localParams != null && localParams.getType().contains(articleName)){
				String edit1 = localParams.getParams().get("edit1");
				String edit2 = localParams.getParams().get("edit2");
				String edit3 = localParams.getParams().get("edit3");
				firstInput.setText(edit1);
				secondInput.setText(edit2);
				thirdInput.setText(edit3);
			}
		}

		// Cancel only closes the popup. Whatever articleEntries already holds for this slot stays
		// as it was.
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For non-Misc types, all three inputs must be non-empty. For Misc types, only the
				// first input is checked. Any failed check shows a toast and keeps the popup open.
				if(!(articleName.equalsIgnoreCase("Misc Document") || articleName.equalsIgnoreCase("Misc Article"))){
					if(firstInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
						return;
					}
					else if(secondInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
						return;
					}
					else if(thirdInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
						return;
					}
					else if(articleName.equalsIgnoreCase("SIM Card") && firstInput.getText().toString().length()!= 10){
						Toast.makeText(getApplicationContext(), "Please Enter a valid Number", Toast.LENGTH_SHORT).show();
						return;
					}
				}else{
					if(firstInput.getText().toString().equals("")){
						Toast.makeText(getApplicationContext(), "Please Enter All Values", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The popup closes once validation passes, before the entry is stored. A
				// JSONException after this point leaves the popup closed.
				popupWindow.dismiss();
				try {
					// A new object replaces the slot's old entry completely, so submitting the
					// same slot again overwrites it.
					JSONObject clearedObj = new JSONObject();
					articleEntries[num] = clearedObj;
					// The "article" value stored here is what the main Submit compares, ignoring
					// case, with the spinner's current selection.
					articleEntries[num].put("article", jsonObject.getString("name"));
					articleEntries[num].put("field1", jsonObject.getString("field1"));
					articleEntries[num].put("field2", jsonObject.getString("field2"));
					articleEntries[num].put("field3", jsonObject.getString("field3"));

					articleEntries[num].put("value1", firstInput.getText().toString());
					// Hidden inputs are still read. For Misc types, value2 and value3 hold
					// whatever text those inputs contain, which is empty unless the cache restore
					// filled them.
					articleEntries[num].put("value2", secondInput.getText().toString());
					articleEntries[num].put("value3", thirdInput.getText().toString());
					
					// Uses the same slot key that ReportCache.get reads above, so reopening this
					// slot refills these three values.
					AppConfig.cacheFormValues(articleName, firstInput.getText().toString(), secondInput.getText().toString(), thirdInput.getText().toString(), num);
					
				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// The width is AppConfig.deviceWidth less 30 dp. The last argument makes the popup
		// focusable so its inputs can take the keyboard.
		popupWindow = new PopupWindow(popupView, AppConfig.deviceWidth - dpToPx(30),
				LayoutParams.WRAP_CONTENT, true);

		// show the popup at the center of parent
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// The popup is centered, and it is focusable so its inputs can take the keyboard.
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);	
	}

	/**
	 * findViewById resolves against the current content view, so onCreate must call setContentView
	 * first.
	 */
	private void bindViews(){
		article2Spinner = (Spinner) findViewById(R.id.lostArticle2Edit);
		article3Spinner = (Spinner) findViewById(R.id.lostArticle3Edit);
		article4Spinner = (Spinner) findViewById(R.id.lostArticle4Edit);
		article5Spinner = (Spinner) findViewById(R.id.lostArticle5Edit);
		article6Spinner = (Spinner) findViewById(R.id.lostArticle6Edit);
		article7Spinner = (Spinner) findViewById(R.id.lostArticle7Edit);
		article8Spinner = (Spinner) findViewById(R.id.lostArticle8Edit);
		article9Spinner = (Spinner) findViewById(R.id.lostArticle9Edit);
		article10Spinner = (Spinner) findViewById(R.id.lostArticle10Edit);

		description2Button = (Button) findViewById(R.id.Decription2Edit);
		description3Button = (Button) findViewById(R.id.Decription3Edit);
		description4Button = (Button) findViewById(R.id.Decription4Edit);
		description5Button = (Button) findViewById(R.id.Decription5Edit);
		description6Button = (Button) findViewById(R.id.Decription6Edit);
		description7Button = (Button) findViewById(R.id.Decription7Edit);
		description8Button = (Button) findViewById(R.id.Decription8Edit);
		description9Button = (Button) findViewById(R.id.Decription9Edit);
		description10Button = (Button) findViewById(R.id.Decription10Edit);

		// Each spinner and description button gets (AppConfig.deviceWidth minus 12 dp) / 2 pixels
		// of width. For example, 1080 at density 3 gives (1080 - 36) / 2 = 522 px.
		article2Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article3Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article4Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article5Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article6Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article7Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article8Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article9Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		article10Spinner.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));

		description2Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description3Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description4Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description5Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description6Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description7Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description8Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description9Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));
		description10Button.setLayoutParams(new TableRow.LayoutParams((AppConfig.deviceWidth-dpToPx(12))/2, LayoutParams.MATCH_PARENT));

		// The submit button keeps the width given by the layout. Only the spinners and description
		// buttons are resized.
		submitButton = (Button) findViewById(R.id.SubmitArticlebutton);
	}

	/**
	 * Scales by the display density and rounds to the nearest pixel. For example, 45 dp at density
	 * 1.5 gives 67.5 + 0.5 = 68 px, and 15 dp at density 3 gives 45 px.
	 */
	public int dpToPx(int dp) {
		float density = getResources().getDisplayMetrics().density;
		return (int)(dp * density + 0.5f);

	}

	/**
	 * Moves every spinner back to its first item and sets all nine slots to null. The next Submit
	 * then sees no descriptions, and each description has to be entered again.
	 */
	public void resetSelections(){
		article2Spinner.setSelection(0);
		article3Spinner.setSelection(0);
		article4Spinner.setSelection(0);
		article5Spinner.setSelection(0);
		article6Spinner.setSelection(0);
		article7Spinner.setSelection(0);
		article8Spinner.setSelection(0);
		article9Spinner.setSelection(0);
		article10Spinner.setSelection(0);
		
		for(int i = 0; i < articleEntries.length; i++){
			articleEntries[i] = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Sends the whole task to the background instead of finishing the activity. Spinner
		// choices and slot entries therefore survive until a reset.
		moveTaskToBack(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout has to be set before bindViews looks up its views.
		setContentView(R.layout.addarticle);

		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so the launching intent must
		// include the "isNew" extra.
		isNew = extras.getBoolean("isNew");

		bindViews();
		areasHelper = new AreasDatabaseHelper(this);

		if(isNew){
			resetSelections();
		}	

		// The pickers open at this captured date, and it is not refreshed later. Because the
		// activity reuses managed dialogs, each picker keeps its own last position after the first
		// use.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		minuteOfHour = calendar.get(Calendar.MINUTE);

		// Each description button passes its spinner's text to getArticleFields together with a
		// fixed slot index, which is the button number minus 2. For example, description5Button
		// opens slot 3.
		description2Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article2Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article2Spinner.getSelectedItem().toString()), 0);
				}
			}
		});
		description3Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article3Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article3Spinner.getSelectedItem().toString()), 1);
				}
			}
		});
		description4Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article4Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article4Spinner.getSelectedItem().toString()), 2);
				}
			}
		});
		description5Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article5Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article5Spinner.getSelectedItem().toString()), 3);
				}
			}
		});
		description6Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article6Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article6Spinner.getSelectedItem().toString()), 4);
				}
			}
		});
		description7Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article7Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article7Spinner.getSelectedItem().toString()), 5);
				}
			}
		});
		description8Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article8Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article8Spinner.getSelectedItem().toString()), 6);
				}
			}
		});
		description9Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article9Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article9Spinner.getSelectedItem().toString()), 7);
				}
			}
		});
		description10Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(article10Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					Toast.makeText(getApplicationContext(), "Please Select an Article type", Toast.LENGTH_SHORT).show();
				}else{
					showArticlePopup(areasHelper.getArticleFields(article10Spinner.getSelectedItem().toString()), 8);
				}
			}
		});

		// The slots are checked in order from 2 to 10. The first rule broken shows a toast and
		// returns, and RegisterActivity.reportedArticles is not updated.
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedArticles = new ArrayList<ArticleRecord>();
				
				// A picked spinner needs a stored entry whose "article" matches it. A spinner left
				// on "Select Category" must have no entry. For example, a spinner changed from SIM
				// Card to another type after its popup was submitted fails the match test.
				if(!article2Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[0] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 2 for Article 2", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article2Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[0].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 2 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[0].getString("article");
								article.value1 = articleEntries[0].getString("value1");
								article.value2 = articleEntries[0].getString("value2");
								article.value3 = articleEntries[0].getString("value3");
								article.field1 = articleEntries[0].getString("field1");
								article.field2 = articleEntries[0].getString("field2");
								article.field3 = articleEntries[0].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[0] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 2", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article3Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[1] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 3 for Article 3", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article3Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[1].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 3 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[1].getString("article");
								article.value1 = articleEntries[1].getString("value1");
								article.value2 = articleEntries[1].getString("value2");
								article.value3 = articleEntries[1].getString("value3");
								article.field1 = articleEntries[1].getString("field1");
								article.field2 = articleEntries[1].getString("field2");
								article.field3 = articleEntries[1].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[1] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 3", Toast.LENGTH_SHORT).show();
						return;
					}
				}
								
				if(!article4Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[2] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 4 for Article 4", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article4Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[2].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 4 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[2].getString("article");
								article.value1 = articleEntries[2].getString("value1");
								article.value2 = articleEntries[2].getString("value2");
								article.value3 = articleEntries[2].getString("value3");
								article.field1 = articleEntries[2].getString("field1");
								article.field2 = articleEntries[2].getString("field2");
								article.field3 = articleEntries[2].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[2] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 4", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article5Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[3] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 5 for Article 5", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article5Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[3].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 5 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[3].getString("article");
								article.value1 = articleEntries[3].getString("value1");
								article.value2 = articleEntries[3].getString("value2");
								article.value3 = articleEntries[3].getString("value3");
								article.field1 = articleEntries[3].getString("field1");
								article.field2 = articleEntries[3].getString("field2");
								article.field3 = articleEntries[3].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[3] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 5", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article6Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[4] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 6 for Article 6", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article6Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[4].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 6 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[4].getString("article");
								article.value1 = articleEntries[4].getString("value1");
								article.value2 = articleEntries[4].getString("value2");
								article.value3 = articleEntries[4].getString("value3");
								article.field1 = articleEntries[4].getString("field1");
								article.field2 = articleEntries[4].getString("field2");
								article.field3 = articleEntries[4].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[4] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 6", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article7Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[5] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 7 for Article 7", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article7Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[5].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 7 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[5].getString("article");
								article.value1 = articleEntries[5].getString("value1");
								article.value2 = articleEntries[5].getString("value2");
								article.value3 = articleEntries[5].getString("value3");
								article.field1 = articleEntries[5].getString("field1");
								article.field2 = articleEntries[5].getString("field2");
								article.field3 = articleEntries[5].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[5] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 7", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article8Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[6] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 8 for Article 8", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article8Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[6].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 8 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[6].getString("article");
								article.value1 = articleEntries[6].getString("value1");
								article.value2 = articleEntries[6].getString("value2");
								article.value3 = articleEntries[6].getString("value3");
								article.field1 = articleEntries[6].getString("field1");
								article.field2 = articleEntries[6].getString("field2");
								article.field3 = articleEntries[6].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[6] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 8", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article9Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[7] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 9 for Article 9", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article9Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[7].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 9 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[7].getString("article");
								article.value1 = articleEntries[7].getString("value1");
								article.value2 = articleEntries[7].getString("value2");
								article.value3 = articleEntries[7].getString("value3");
								article.field1 = articleEntries[7].getString("field1");
								article.field2 = articleEntries[7].getString("field2");
								article.field3 = articleEntries[7].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[7] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 9", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!article10Spinner.getSelectedItem().toString().equalsIgnoreCase("Select Category")){
					if(articleEntries[8] == null){
						Toast.makeText(getApplicationContext(), "Please Enter Description 10 for Article 10", Toast.LENGTH_SHORT).show();
						return;
					}else{
						try {
							if(!article10Spinner.getSelectedItem().toString().equalsIgnoreCase(articleEntries[8].getString("article"))){
								Toast.makeText(getApplicationContext(), "selected Article 10 and its Description does not match", Toast.LENGTH_SHORT).show();
								return;
							}else{
								ArticleRecord article = new ArticleRecord();
								article.article = articleEntries[8].getString("article");
								article.value1 = articleEntries[8].getString("value1");
								article.value2 = articleEntries[8].getString("value2");
								article.value3 = articleEntries[8].getString("value3");
								article.field1 = articleEntries[8].getString("field1");
								article.field2 = articleEntries[8].getString("field2");
								article.field3 = articleEntries[8].getString("field3");
								
								selectedArticles.add(article);
								selectedCount++;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}else{
					if(articleEntries[8] != null){
						Toast.makeText(getApplicationContext(), "Please select an article type for given description 10", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// Only a fully valid pass reaches this point. The list can be empty if all nine
				// spinners are left on "Select Category" and no entries are stored.
				RegisterActivity.reportedArticles = selectedArticles ;
				// Sends the task to the background through onBackPressed, so this screen and its
				// slots stay as they are.
				onBackPressed();
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the managed date pickers. Id 999 feeds secondInput and id 997 feeds thirdInput.
		// Any other id returns null.
		if(id == 999){
			return new DatePickerDialog(this, secondDateListener, year, month,dayOfMonth);
		}else if(id == 997){
			return new DatePickerDialog(this, thirdDateListener, year, month,dayOfMonth);
		}else{
			return null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The newReport flag is used up here. Clearing it right after the reset means later
		// resumes keep the user's entries.
		if(AppConfig.newReport){
			resetSelections();
			AppConfig.newReport = false;
		}
	}

}
