/*
 * Builds the home screen and sends the user on to the other screens. onCreate hides the title bar,
 * keeps the soft keyboard hidden and records a Home Screen view with the analytics tracker. It
 * then calls setupViews, which creates a logo, two text blocks and four buttons in code and adds
 * them to the RelativeLayout from the home layout. Click listeners are attached only after
 * setupViews, because the buttons do not exist before it. Each button and the settings icon starts
 * one activity, and onStart and onStop report the screen's visible span to Google Analytics.
 */
package com.norvobex.lostreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HomeActivity extends Activity {

    Button retrieveButton;
    Button registerButton;
    Button faqButton;
    Button errorReportButton;
    RelativeLayout mainLayout;
    ImageView settingsIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this line must stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // The screen name is set on the tracker first so that the view hit sent on the next line
        // carries it.
        com.google.android.gms.analytics.Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerType.APP_TRACKER);
        t.setScreenName("Home Screen");
        t.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());

        // Must run before the listeners below. It creates the buttons they attach to, and those
        // fields are null until then.
        setupViews();
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getBaseContext(), RegisterActivity.class);
                startActivity(i);
            }
        });
        retrieveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ReportList.class);
                startActivity(i);

            }
        });
        faqButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FAQActivity.class);
                startActivity(i);

            }
        });
        errorReportButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ComplaintActivity.class);
                startActivity(i);

            }
        });
        // The settings icon comes from the inflated layout, unlike the four buttons, which
        // setupViews creates in code.
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(i);
            }
        });
    }

    private void setupViews() {
        // mainLayout and headerLayout come from the inflated home layout. Everything else in this
        // method is made in code and positioned against their ids or against ids set here.
        mainLayout = (RelativeLayout) findViewById(R.id.mainhomeLayout);

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.headerlayout);
        settingsIcon = (ImageView) findViewById(R.id.settings);
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.logo2);
        // The logo needs an id so that the description text can be placed BELOW it.
        logo.setId(R.id.seventysix);
        // This makes a 160 dp square. On a density 1.5 screen, dpToPx gives 240 px per side.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(dpToPx(160),
                dpToPx(160));
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        logoParams.topMargin = dpToPx(10);
        logo.setLayoutParams(logoParams);

        TextView text = new TextView(this);
        // Given an id so the note can be anchored below it. The note itself gets no id, since
        // nothing is placed relative to it.
        text.setId(R.id.eightyseven);
        text.setText("This app helps you to lodge a report for obtaining" +
                " a certificate of report of lost of Articles/Documents anywhere" +
                " in Hyderabad City.");
        // A plain setTextSize value is read as sp, so this text scales with the user's font-size
        // setting.
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.grey1));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textParams.addRule(RelativeLayout.BELOW, logo.getId());
        textParams.leftMargin = dpToPx(10);
        textParams.topMargin = dpToPx(10);
        text.setLayoutParams(textParams);

        TextView textNote = new TextView(this);
        textNote.setText("Note: " +
                "\n(1) This app is for only Lost articles/documents," +
                "but not for a crime." +
                "\n(2) In case of a Crime, please approach nearest Police Station" +
                " for registration of FIR.");
        textNote.setTextSize(14);
        textNote.setTextColor(getResources().getColor(R.color.grey1));
        RelativeLayout.LayoutParams textNoteParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textNoteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textNoteParams.addRule(RelativeLayout.BELOW, text.getId());
        textNoteParams.leftMargin = dpToPx(10);
        textNoteParams.topMargin = dpToPx(10);
        textNote.setLayoutParams(textNoteParams);

        // Retrieve and Register form one row measured from the parent's top, and FAQ and Error
        // Report form a second row beneath it. All four buttons use the same pixel size taken from
        // AppConfig.
        retrieveButton = new Button(this);
        retrieveButton.setId(R.id.five);
        retrieveButton.setText("Retrieve");
        retrieveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
        retrieveButton
                .setTextColor(getResources().getColor(R.color.white));
        // These sizes are raw pixels from AppConfig with integer division, not dp. With
        // deviceWidth 720 and deviceHeight 1400 the button is 240 x 100 px. A deviceHeight below 14
        // gives a height of 0.
        RelativeLayout.LayoutParams retrieveButtonParams = new RelativeLayout.LayoutParams(
                AppConfig.deviceWidth / 3,
                AppConfig.deviceHeight / 14);
        retrieveButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        retrieveButtonParams.leftMargin = dpToPx(10);

        // There is no BELOW rule, so this margin is measured from the parent's top. Retrieve and
        // register use the same value so they sit on one row. For example, deviceHeight 1400 gives
        // 980 px.
        retrieveButtonParams.topMargin = (AppConfig.deviceHeight * 7) / 10;
        retrieveButton.setLayoutParams(retrieveButtonParams);

        registerButton = new Button(this);
        registerButton.setId(R.id.five);
        registerButton.setText("Register");
        registerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
        registerButton
                .setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams registerButtonParams = new RelativeLayout.LayoutParams(
                AppConfig.deviceWidth / 3,
                AppConfig.deviceHeight / 14);
        // Mirrors Retrieve on the right edge, with the same size and the same top margin, so the
        // two sit side by side.
        registerButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        registerButtonParams.rightMargin = dpToPx(10);

        registerButtonParams.topMargin = (AppConfig.deviceHeight * 7) / 10;
        registerButton.setLayoutParams(registerButtonParams);

        faqButton = new Button(this);
        faqButton.setId(R.id.six);
        faqButton.setText("FAQ");
        faqButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
        faqButton
                .setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams faqButtonParams = new RelativeLayout.LayoutParams(
                AppConfig.deviceWidth / 3,
                AppConfig.deviceHeight / 14);
        // Placed under registerButton's id with a 15 dp gap. Retrieve and Register share the same
        // top margin and height, so that edge is the bottom of the first row.
        faqButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        faqButtonParams.addRule(RelativeLayout.BELOW,
                registerButton.getId());
        faqButtonParams.leftMargin = dpToPx(10);
        faqButtonParams.topMargin = dpToPx(15);
        faqButton.setLayoutParams(faqButtonParams);

        errorReportButton = new Button(this);
        errorReportButton.setId(R.id.thirtysix);
        errorReportButton.setText("Error Report");
        errorReportButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_bg_corner_skyblue));
        errorReportButton
                .setTextColor(getResources().getColor(R.color.white));
        RelativeLayout.LayoutParams errorReportButtonParams = new RelativeLayout.LayoutParams(
                AppConfig.deviceWidth / 3,
                AppConfig.deviceHeight / 14);
        // Right-edge counterpart of FAQ, anchored below the same first row with the same 15 dp
        // gap.
        errorReportButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        errorReportButtonParams.rightMargin = dpToPx(10);
        errorReportButtonParams.addRule(RelativeLayout.BELOW,
                registerButton.getId());
        errorReportButtonParams.topMargin = dpToPx(15);
        errorReportButton.setLayoutParams(errorReportButtonParams);

        // RelativeLayout resolves the BELOW rules by id once all children are present, so the
        // order of these calls does not change placement. It only sets the drawing order.
        mainLayout.addView(logo);
        mainLayout.addView(text);
        mainLayout.addView(textNote);
        mainLayout.addView(retrieveButton);
        mainLayout.addView(registerButton);
        mainLayout.addView(faqButton);
        mainLayout.addView(errorReportButton);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 1.5 is 22.5, plus 0.5 gives 23.0, so 23 px. It is used for the margins and the logo size,
     * not for the button sizes.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so that the analytics library sees when this
        // screen becomes visible and when it stops being visible.
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
