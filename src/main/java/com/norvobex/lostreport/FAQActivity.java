/*
 * Shows a fixed FAQ screen of 23 question and answer pairs, where tapping a question opens its
 * answer and closes any other open answer. onCreate first inflates the faq layout, then looks up
 * every question and answer TextView, registers the activity itself as the click listener for the
 * questions, hides all answers, and fills both sets of views with HTML-styled text. The only state
 * shared between onCreate and onClick is the visibility of the answer views and one tap counter
 * per question. hideAllAnswers may run only after onCreate has assigned all 23 answer fields. A
 * separate Done button ends the activity.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

/**
 * One listener serves all 23 question views; onClick tells them apart by view id, so the class
 * holds no list of views and each question has its own field, counter and switch case.
 */
public class FAQActivity extends Activity implements OnClickListener {

	/**
	 * Uses GONE rather than INVISIBLE, so collapsed answers take no space and the questions below
	 * move up to close the gap. It reads all 23 answer fields, so a call made before onCreate has
	 * looked them up, or with an id missing from the layout, ends in a NullPointerException.
	 */
	private void hideAllAnswers() {
		answerView1.setVisibility(View.GONE);
		answerView2.setVisibility(View.GONE);
		answerView3.setVisibility(View.GONE);
		answerView4.setVisibility(View.GONE);
		answerView5.setVisibility(View.GONE);
		answerView6.setVisibility(View.GONE);
		answerView7.setVisibility(View.GONE);
		answerView8.setVisibility(View.GONE);
		answerView9.setVisibility(View.GONE);
		answerView10.setVisibility(View.GONE);
		answerView11.setVisibility(View.GONE);
		answerView12.setVisibility(View.GONE);
		answerView13.setVisibility(View.GONE);
		answerView14.setVisibility(View.GONE);
		answerView15.setVisibility(View.GONE);
		answerView16.setVisibility(View.GONE);
		answerView17.setVisibility(View.GONE);
		answerView18.setVisibility(View.GONE);
		answerView19.setVisibility(View.GONE);
		answerView20.setVisibility(View.GONE);
		answerView21.setVisibility(View.GONE);
		answerView22.setVisibility(View.GONE);
		answerView23.setVisibility(View.GONE);

	}

	/**
	 * Tap targets for the accordion. Each one gets this activity as its click listener in
	 * onCreate, and its layout id picks the matching case in onClick.
	 */
	TextView questionView1, questionView2, questionView3, questionView4,
			questionView5, questionView6, questionView7, questionView8,
			questionView9, questionView10, questionView11, questionView12,
			questionView13, questionView14, questionView15, questionView16,
			questionView17, questionView18, questionView19, questionView20,
			questionView21, questionView22, questionView23;

	/**
	 * Expanded and collapsed by onClick. Every branch there calls hideAllAnswers before showing
	 * anything, so after any question tap at most one answer is visible.
	 */
	TextView answerView1, answerView2, answerView3, answerView4, answerView5,
			answerView6, answerView7, answerView8, answerView9, answerView10,
			answerView11, answerView12, answerView13, answerView14,
			answerView15, answerView16, answerView17, answerView18,
			answerView19, answerView20, answerView21, answerView22,
			answerView23;

	// Clicks per question
	int toggleCount1 = 0;
	/**
	 * Like the first counter, each goes up by one on every tap of its question, whether the tap
	 * opens or closes the answer, so its value does not tell whether that answer is open now.
	 */
	int toggleCount2 = 0;
	int toggleCount3 = 0;
	int toggleCount4 = 0;
	int toggleCount5 = 0;
	int toggleCount6 = 0;
	int toggleCount7 = 0;
	int toggleCount8 = 0;
	int toggleCount9 = 0;
	int toggleCount10 = 0;
	int toggleCount11 = 0;
	int toggleCount12 = 0;
	int toggleCount13 = 0;
	int toggleCount14 = 0;
	int toggleCount15 = 0;
	int toggleCount16 = 0;
	int toggleCount17 = 0;
	int toggleCount18 = 0;
	int toggleCount19 = 0;
	int toggleCount20 = 0;
	int toggleCount21 = 0;
	int toggleCount22 = 0;
	int toggleCount23 = 0;
	/**
	 * Uses its own anonymous listener, not the activity's onClick, so the switch there needs no
	 * case for it.
	 */
	Button doneButton;

	/**
	 * The order of steps matters: the layout must be set before any lookup, and every answer field
	 * must be assigned before hideAllAnswers runs. Registering listeners and setting text only
	 * need the lookups to be done first.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViewById searches the view tree set here, so calling it earlier would return null
		// for every id.
		setContentView(R.layout.faq);

		// A lookup whose id is not in the faq layout gives null, and the setOnClickListener call
		// further down would then throw on that view.
		questionView1 = (TextView) findViewById(R.id.q1Text);
		questionView2 = (TextView) findViewById(R.id.q2Text);
		questionView3 = (TextView) findViewById(R.id.q3Text);
		questionView4 = (TextView) findViewById(R.id.q4Text);
		questionView5 = (TextView) findViewById(R.id.q5Text);
		questionView6 = (TextView) findViewById(R.id.q6Text);
		questionView7 = (TextView) findViewById(R.id.q7Text);
		questionView8 = (TextView) findViewById(R.id.q8Text);
		questionView9 = (TextView) findViewById(R.id.q9Text);
		questionView10 = (TextView) findViewById(R.id.q10Text);
		questionView11 = (TextView) findViewById(R.id.q11Text);
		questionView12 = (TextView) findViewById(R.id.q12Text);
		questionView13 = (TextView) findViewById(R.id.q13Text);
		questionView14 = (TextView) findViewById(R.id.q14Text);
		questionView15 = (TextView) findViewById(R.id.q15Text);
		questionView16 = (TextView) findViewById(R.id.q16Text);
		questionView17 = (TextView) findViewById(R.id.q17Text);
		questionView18 = (TextView) findViewById(R.id.q18Text);
		questionView19 = (TextView) findViewById(R.id.q19Text);
		questionView20 = (TextView) findViewById(R.id.q20Text);
		questionView21 = (TextView) findViewById(R.id.q21Text);
		questionView22 = (TextView) findViewById(R.id.q22Text);
		questionView23 = (TextView) findViewById(R.id.q23Text);

		// The answers are looked up in the order 2, 3, 1, 4 and onwards. The order has no effect,
		// because nothing reads these fields until hideAllAnswers, after all 23 have been
		// assigned.
		answerView2 = (TextView) findViewById(R.id.a2Text);
		answerView3 = (TextView) findViewById(R.id.a3Text);
		answerView1 = (TextView) findViewById(R.id.a1Text);
		answerView4 = (TextView) findViewById(R.id.a4Text);
		answerView5 = (TextView) findViewById(R.id.a5Text);
		answerView6 = (TextView) findViewById(R.id.a6Text);
		answerView7 = (TextView) findViewById(R.id.a7Text);
		answerView8 = (TextView) findViewById(R.id.a8Text);
		answerView9 = (TextView) findViewById(R.id.a9Text);
		answerView10 = (TextView) findViewById(R.id.a10Text);
		answerView11 = (TextView) findViewById(R.id.a11Text);
		answerView12 = (TextView) findViewById(R.id.a12Text);
		answerView13 = (TextView) findViewById(R.id.a13Text);
		answerView14 = (TextView) findViewById(R.id.a14Text);
		answerView15 = (TextView) findViewById(R.id.a15Text);
		answerView16 = (TextView) findViewById(R.id.a16Text);
		answerView17 = (TextView) findViewById(R.id.a17Text);
		answerView18 = (TextView) findViewById(R.id.a18Text);
		answerView19 = (TextView) findViewById(R.id.a19Text);
		answerView20 = (TextView) findViewById(R.id.a20Text);
		answerView21 = (TextView) findViewById(R.id.a21Text);
		answerView22 = (TextView) findViewById(R.id.a22Text);
		answerView23 = (TextView) findViewById(R.id.a23Text);

		// Without this registration a tap on a question does nothing, since onClick receives only
		// views that were registered here.
		questionView1.setOnClickListener(this);
		questionView2.setOnClickListener(this);
		questionView3.setOnClickListener(this);
		questionView4.setOnClickListener(this);
		questionView5.setOnClickListener(this);
		questionView6.setOnClickListener(this);
		questionView7.setOnClickListener(this);
		questionView8.setOnClickListener(this);
		questionView9.setOnClickListener(this);
		questionView10.setOnClickListener(this);
		questionView11.setOnClickListener(this);
		questionView12.setOnClickListener(this);
		questionView13.setOnClickListener(this);
		questionView14.setOnClickListener(this);
		questionView15.setOnClickListener(this);
		questionView16.setOnClickListener(this);
		questionView17.setOnClickListener(this);
		questionView18.setOnClickListener(this);
		questionView19.setOnClickListener(this);
		questionView20.setOnClickListener(this);
		questionView21.setOnClickListener(this);
		questionView22.setOnClickListener(this);
		questionView23.setOnClickListener(this);

		// Starts with every answer collapsed, so the visibility set in the layout does not decide
		// what appears first.
		hideAllAnswers();

		// Html.fromHtml turns the font tag into a colour span, so all 23 questions appear in the
		// same orange shade. Text set here replaces whatever text the layout gave these views.
		questionView1
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q1: Why this application has been developed?</font>"));
		questionView2
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q2: What is the procedure of lodging a report?</font>"));
		questionView3
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q3: What happens after I submit my information?</font>"));
		questionView4
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q4: What is the significance of LR NO?</font>"));
		questionView5
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q5: What types of complaints can be lodged?</font>"));
		questionView6
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q6: What types of complaints cannot be lodged?</font>"));
		questionView7
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q7: I have not received an e-mail confirmation even though i have submitted my report?</font>"));
		questionView8
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q8: How a “LOST REPORT” can be verified?</font>"));
		questionView9
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q9: I am a foreigner. can I lodge a ‘LOST REPORT’ online?</font>"));
		questionView10
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q10: Is any investigation/enquiry done by Police after lodging of a complaint?</font>"));
		questionView11
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q11: What are the mandatory fields in the form?</font>"));
		questionView12
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q12: Is the report considered valid to get a duplicate document issued?</font>"));
		questionView13
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q13: What action will  be taken if complaint lodged any false report?</font>"));
		questionView14
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q14: Whether the print out of report taken is to be submitted in any Police Station?</font>"));
		questionView15
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q15: Whether “LOST REPORT” can be lodged if article/document is lost outside the area of Hyderabad City Police?</font>"));
		questionView16
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q16: Whether “LOST REPORT” can be retrieved or not?</font>"));
		questionView17
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q17: What provision is made in the application to prevent unauthorized access of my lost report?</font>"));
		questionView18
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q18: Which Android OS version is compatible with android mobile app?</font>"));
		questionView19
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q19: Is a data connection mandatory?</font>"));
		questionView20
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q20: What are the charges for downloading and using Hyderabad Police app?</font>"));
		questionView21
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q21: How to login to the application?</font>"));
		questionView22
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q22: How can i get a copy of  my Lost Report?</font>"));
		questionView23
				.setText(Html
						.fromHtml("<font color=#fc8d05>Q23: How can I fill the multiple lost items in the form?</font>"));

		// Each answer gets a bold "Ans:" label followed by the body in one blue colour, and every
		// <br> becomes a line break. The views are GONE at this point, but the text is kept and
		// appears when onClick makes a view visible.
		answerView1
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans: </b></font> <font color=#2e9ce6> Hyderabad Police has consistently been adopting new methodologies and technologies to enhance its service delivery capacity. Our Endeavour has been to identify areas where newer means can help in reducing public inconvenience.<br><br>Lodging a Police report about a lost document becomes indispensable where it is a prerequisite for issue of the lost document. <br><br>Such losses are very often detected by victims after a gap of time and even the exact place and time of loss may also not be known to them. in particular, person traveling through Hyderabad or tourists rarely find it possible to go back to the place where the article or document may have been lost and lodge a report in Police station for getting a document issued.<br><br> Therefore Hyderabad Police has decided to enable mobile and web based reporting of such lost/missing articles without the need of go to Police station. This report can be lodged from anywhere in the world and a printable digitally signed report is instantaneously sent in response to the complaint.</font>"));
		// Besides <br>, this body has tab escapes and curly quote characters embedded in the Java
		// string. These pass through unchanged as characters of the HTML source.
		answerView2
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 >1). Download the ‘Lost Report’ app from Google Appstore for Android phones or from App store for ios devices.<br><br>\t2.)Register and lodge complaint from the Hyderabad Police ‘’Lost Report’ app and receive a copy on your e-mail. <br><br>\t3.)Alternatively, visit Hyderabad Police Website and follow the ‘Lost Report’ module.</font>"));
		answerView3
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 >A digitally signed ‘Lost Report’ will be sent back on the complaint’s mobile phone and email address. </font>"));
		answerView4
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font>  <font color=#2e9ce6 >The ‘Lost Report’ bears a unique Lost Report Number (LR No) about the information lodged. This LR Number can be used for future search and retrieval of a copy of report. </font>"));
		answerView5
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > TThis service can be used to lodge a ‘Lost Report’ for any Article/Document lost in Hyderabad. A copy of such Police report is often prerequisite for obtaining a duplicate document or a new document. This can also prevent misuse of such lost document or article.</font>"));
		answerView6
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > This is not an emergency response and should not be used to contact the Police if a crime has taken place or is in progress or there is imminent danger to someone’s life or property. </font>"));
		// The two parts of this answer sit in separate font spans joined by <br><br>, so both keep
		// the same colour with a blank line between them.
		answerView7
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 >(i) You may have accidentally provided a wrong email address or your email inbox is full. </font><br><br> <font color=#2e9ce6 > (ii) You may also contact the IT Cell, Hyderabad Police at 040-27852043 to check your report.</font>"));
		answerView8
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 >  Any person can verify the “LOST REPORT” by filling in the Lost Report LR No. and the email id used to register the Lost Report in the two respective boxes in the search link of the application on the Hyderabad.</font><br><br> <font color=#2e9ce6 >www.hyderabadPolice.gov.in. the LR number and e-mail id used for lodging the lost report are mentioned in the report itself and can be taken from there by a concerned authority to verify the lost report from the Hyderabad Police website.</font>"));
		answerView9
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > You can lodge a Police report if you have lost or misplaced any article/document in Hyderabad..</font>"));
		answerView10
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > This is only information to Police. The Police will not investigate or make any enquiries on the information lodged in this application but will only keep a record of it for future reference by any person or agency.</font>"));
		answerView11
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > Except the fields of day (DD) and time (HH-MM), all other fields are mandatory.</font>"));
		answerView12
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > Yes, it digitally signed and can be verified online by the authority which has to reissue a lost document.</font>"));
		answerView13
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > False complaint/ information to the Police is a punishable offence.</font>"));
		answerView14
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > No</font>"));
		answerView15
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > No</font>"));
		answerView16
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > Yes, through retrieve button on main page.</font>"));
		answerView17
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > To access and retrieve a Lost Report from the website, the LR No, and the e-mail used to register the Lost Report has to be entered together. In the absence of any of these two pieces of information, the LR cannot be accessed or downloaded from the website.</font>"));
		answerView18
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 >  Android 2.2 and above, iphone 4 and above</font>"));
		answerView19
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > Yes.</font>"));
		answerView20
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > Hyderabad Police offers mobile application free of charge to the public. You can download and use this application as and when needed without any charge. <br><br>Your mobile operator will levy charges for GPRS/3G. Please check with your operator for details. </font>"));
		answerView21
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > You don't need to login,you have to follow the following steps to register Lost Report :<br><br>    Download the application on your device<br><br>    Register on the application by giving name, mobile number and email id and press submit button.<br><br>   Click “Register” button  <br><br>   Fill details of lost article/document and press register.</font>"));
		// The <b> tag inside the body bolds only the word "retrieve". The rest stays in the blue
		// span.
		answerView22
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > You have to take the following steps to get a soft copy of your lost report:<br><br>   Click on <b>retrieve</b> button.<br><br>   Then select the Lost Report you want to download.<br><br>   Enter your e-mail id, if you wish to receive you lost report copy on mail<br><br>   Click view button<br><br>   The copy of your lost report will appear on the screen and if E-mail ID has been mentioned, a copy of Lost Report will be mailed simultaneously. </font>"));
		answerView23
				.setText(Html
						.fromHtml("<font color=#2e9ce6 ><b>Ans:</b></font> <font color=#2e9ce6 > You have to click on the (+) button in front of the first lost article and description textbox to add multiple lost items.</font>"));
		// A button missing from the layout would give null here and throw on the listener call
		// below.
		doneButton = (Button) findViewById(R.id.buttonDone);
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish closes this screen and returns to the activity beneath it. Nothing on the
				// FAQ screen, such as which answer was open or the counter values, is saved.
				finish();
			}
		});

	}

	/**
	 * Handles question taps only. An id not listed matches no case, and the method returns without
	 * changing anything. Worked trace: answer 3 is open and q5 is tapped. Answer 5 is not VISIBLE,
	 * so hideAllAnswers closes answer 3, answer 5 is shown, and toggleCount5 goes from 0 to 1.
	 * Tapping q5 again finds answer 5 VISIBLE, so hideAllAnswers closes it and toggleCount5
	 * becomes 2.
	 */
	@Override
	public void onClick(View v) {
		// Switching on the id works only because each R.id value is unique among the views
		// registered in onCreate. Two questions sharing an id would both run the first matching
		// case.
		switch (v.getId()) {
		case R.id.q1Text:
			// A closed answer is opened: all answers are hidden first and then this one is shown;
			// in the reverse order the hide would close the answer just opened. An open answer is
			// closed with the rest, whatever other questions were tapped in between.
			if (answerView1.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView1.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			// Counted in both branches.
			toggleCount1++;
			// Each case ends with break, so one tap never falls into the next question's branch.
			break;

		case R.id.q2Text:
			// Follows the same open-or-close test as question 1. The test is "not VISIBLE" rather
			// than "GONE", so an answer that is INVISIBLE would also count as closed and be
			// opened.
			if (answerView2.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView2.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			// Increments after the branch, so the count covers both opening and closing taps of
			// question 2.
			toggleCount2++;
			break;
		case R.id.q3Text:
			if (answerView3.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView3.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount3++;
			break;
		case R.id.q4Text:
			// Any answer opened earlier, such as answer 1, is closed by hideAllAnswers before
			// answer 4 is shown.
			if (answerView4.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView4.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount4++;
			break;
		case R.id.q5Text:
			if (answerView5.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView5.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount5++;
			break;
		case R.id.q6Text:
			// A second tap on q6 while answer 6 is open leaves every answer collapsed. No other
			// answer is reopened.
			if (answerView6.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView6.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount6++;
			break;
		case R.id.q7Text:
			if (answerView7.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView7.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount7++;
			break;
		case R.id.q8Text:
			if (answerView8.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView8.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount8++;
			break;
		case R.id.q9Text:
			if (answerView9.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView9.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount9++;
			break;
		case R.id.q10Text:
			// The same two-step order as the other cases: hideAllAnswers before setVisibility,
			// otherwise the hide would undo the show.
			if (answerView10.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView10.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount10++;
			break;
		case R.id.q11Text:
			if (answerView11.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView11.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount11++;
			break;
		case R.id.q12Text:
			if (answerView12.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView12.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount12++;
			break;
		case R.id.q13Text:
			if (answerView13.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView13.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount13++;
			break;
		case R.id.q14Text:
			// Answer 14 is one word, yet it follows the same accordion rule as the long answers,
			// so opening it also closes any long answer that is open.
			if (answerView14.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView14.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount14++;
			break;
		case R.id.q15Text:
			if (answerView15.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView15.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount15++;
			break;
		case R.id.q16Text:
			if (answerView16.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView16.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount16++;
			break;
		case R.id.q17Text:
			if (answerView17.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView17.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount17++;
			break;
		case R.id.q18Text:
			// Tapping q18 twice in a row leaves no answer open and raises toggleCount18 by two.
			if (answerView18.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView18.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount18++;
			break;
		case R.id.q19Text:
			if (answerView19.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView19.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount19++;
			break;
		case R.id.q20Text:
			if (answerView20.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView20.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount20++;
			break;
		case R.id.q21Text:
			// Answer 21 holds several paragraphs. Opening it still goes through hideAllAnswers, so
			// at most one long answer takes screen space at a time.
			if (answerView21.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView21.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount21++;
			break;
		case R.id.q22Text:
			if (answerView22.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView22.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			toggleCount22++;
			break;
		case R.id.q23Text:
			// The last question follows the same rule. Adding a question 24 would need a new view
			// pair, a counter, a lookup, a listener registration, a line in hideAllAnswers and a
			// case here. Leaving it out of hideAllAnswers would let its answer stay open beside
			// another one.
			if (answerView23.getVisibility() != View.VISIBLE) {
				hideAllAnswers();
				answerView23.setVisibility(View.VISIBLE);
			} else
				hideAllAnswers();
			// Like the other counters, toggleCount23 is a plain int that starts at 0 each time the
			// activity is created, since finish discards the instance.
			toggleCount23++;
			break;
		}
	}
}
