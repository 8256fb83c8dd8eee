/*
 * Works out the span between two user-picked dates and shows it in an alert dialog as years,
 * months, days, hours and minutes. onCreate binds the views, creates two calendars set to now, and
 * labels the date buttons with them. It then styles the toolbar and status bar, wires clicks,
 * builds one date picker per button and starts ads. Each picker callback writes its date into its
 * calendar and button label. The calculate click reads both calendars as they stand, so
 * fromCalendar, toCalendar and the two dialogs are the state that setup and clicks share.
 */
package com.garretor.smarttools.tool;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.utils.CommonCalendarUtilities;
import com.garretor.smarttools.R;
import com.garretor.smarttools.ads.AdUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class DateCalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btFromDate, btToDate, btCalculateDate;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    /**
     * Both calendars start at the moment of creation, and the pickers replace only year, month and
     * day, so each keeps the time of day it was created with.
     */
    private Calendar fromCalendar, toCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_date_calculation);

        // Views must be bound before initParams, which writes the default dates into btFromDate
        // and btToDate.
        findAllViewById();
        initParams();
        setToolBarProperties();
        changeStatusBarColors();
        setAllOnClickListeners();
        setDateTimeField();//from date and to date
        loadAds();
    }

    private void loadAds() { // load ads
        LinearLayout googleBannerAdsLayout = findViewById(R.id.ll_banner_ad);
        // When an interstitial is allowed, a non-cancelable spinner covers the screen for 2400 ms,
        // then is dismissed and the interstitial is requested; otherwise a banner goes into
        // ll_banner_ad instead.
        if (AdUtils.canLoadInterstitialAd()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
            // The Handler is built on the UI thread during onCreate, so the delayed Runnable also
            // runs there and may dismiss the dialog.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        AdUtils.loadGoogleInterstitialAd(getApplicationContext());
                    } catch (Exception e) {
                    }
                }
            }, 2400);
        } else
            AdUtils.loadGoogleBannerAds(getApplicationContext(), googleBannerAdsLayout);
    }

    private void initParams() {
        // Calendar.MONTH is zero-based, the same form the picker callbacks pass to
        // displaySelectedDate later.
        fromCalendar = new GregorianCalendar();
        toCalendar = new GregorianCalendar();
        //default date on From and to date buttons
        btFromDate.setText(
                CommonCalendarUtilities.displaySelectedDate(
                        fromCalendar.get(Calendar.YEAR),
                        fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)));
        btToDate.setText(
                CommonCalendarUtilities.displaySelectedDate(
                        toCalendar.get(Calendar.YEAR),
                        toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)));

    }

    private void setAllOnClickListeners() {
        btCalculateDate.setOnClickListener(this);
        btFromDate.setOnClickListener(this);
        btToDate.setOnClickListener(this);
    }

    private void findAllViewById() {
        toolbar = findViewById(R.id.tool_bar);
        btFromDate = findViewById(R.id.bt_from_date);
        btToDate = findViewById(R.id.bt_to_date);
        btCalculateDate = findViewById(R.id.bt_calculate_date);
    }

    // about home button on action bar/toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow reports android.R.id.home; finishing returns to the previous
        // screen, and the item is still passed on to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getResources().getString(R.string.date_calculator_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//enable back navigation
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);//back image

        //change title color of toolbar
        toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * setStatusBarColor exists only from API 21, so older devices keep the theme's color.
     */
    private void changeStatusBarColors() {
        // change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.purple_dark));
        }
    }

    /**
     * The date buttons open their pickers; the calculate button compares whatever the calendars
     * hold now, which is today for both until a picker sets a date.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_from_date:
                fromDatePickerDialog.show();
                break;
            case R.id.bt_to_date:
                toDatePickerDialog.show();
                break;
            case R.id.bt_calculate_date:
                long fromMillis = fromCalendar.getTimeInMillis();
                long toMillis = toCalendar.getTimeInMillis();

                long diffMillis = toMillis - fromMillis;
                // A daylight-saving change between the dates moves the span by its shift; adding
                // that shift back keeps a span of whole days whole.
                diffMillis += toCalendar.get(Calendar.DST_OFFSET) - fromCalendar.get(Calendar.DST_OFFSET);

                // Integer division drops partial days, and the result is negative when the to-date
                // is earlier. Example: ten days across a spring-forward change give 860,400,000
                // ms; adding the 3,600,000 ms DST difference makes 864,000,000, exactly 10 days.
                long diffDays = diffMillis / (24 * 60 * 60 * 1000);
                // Hours and minutes come from the same adjusted millis and are cast to int, so
                // minutes stay exact only while the span is under 2^31 minutes, about 4,083 years.
                int timeInHours = (int) (diffMillis / (1000 * 60 * 60));
                int timeInMinutes = (int) (diffMillis / (1000 * 60));

                // Years and months are each counted from whole days on their own, not as a year
                // plus a remainder: 400 days gives 1 Years and 13 Months.
                String sResult = "" + diffDays / 365 + " Years\n";
                sResult += "" + diffDays / 30 + " Months\n";
                sResult += "" + diffDays + " Days\n";
                sResult += "" + timeInHours + " Hours\n";
                sResult += "" + timeInMinutes + " Minutes\n";

                AppAlertDialog.ShowCommonAlertDialog(
                        this,
                        getResources().getString(R.string.date_difference_text),
                        sResult,
                        getResources().getString(R.string.common_go_back_text)
                );

                break;
        }
    }

    /**
     * Gives the absolute span between two dates as whole hours plus leftover minutes, so argument
     * order does not matter and seconds are dropped; 8,100,000 ms (135 minutes) yields "2 hour(s)
     * 15 min(s)".
     */
    public String getTimeDiff(Date oldTime, Date newTime) {
        long diff = Math.abs(oldTime.getTime() - newTime.getTime());

        return String.format("%d hour(s) %d min(s)",
                TimeUnit.MILLISECONDS.toHours(diff),
                TimeUnit.MILLISECONDS.toMinutes(diff) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff))
        );
    }

    private void setDateTimeField() {
        // Both pickers open on today's date; their callbacks below are the only place a chosen
        // date reaches fromCalendar or toCalendar.
        Calendar newCalendar = Calendar.getInstance();

        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // set(year, month, day) changes only the date fields, and the picker's monthOfYear
                // is zero-based as Calendar expects.
                fromCalendar.set(year, monthOfYear, dayOfMonth);
                btFromDate.setText(CommonCalendarUtilities.displaySelectedDate(year, monthOfYear, dayOfMonth));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));


        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                toCalendar.set(year, monthOfYear, dayOfMonth);
                btToDate.setText(CommonCalendarUtilities.displaySelectedDate(year, monthOfYear, dayOfMonth));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }
}
