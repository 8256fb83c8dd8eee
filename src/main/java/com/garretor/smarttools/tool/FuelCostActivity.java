/*
 * Estimates trip fuel cost and the fuel needed from a distance, a fuel efficiency and a gas price,
 * each entered in a unit chosen on its own spinner. onCreate binds views, fills the unit label
 * arrays, sets up the toolbar, status bar and click listener, attaches spinner adapters and
 * listeners, and starts ads. The spinner listeners store the chosen positions in iDistance,
 * iEfficiency and iGasPrice. The calculate click validates the three inputs, then branches on
 * those positions to bring the values into common units before computing cost and fuel volume for
 * a result dialog.
 */
package com.garretor.smarttools.tool;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.utils.CommonCalculationUtils;
import com.garretor.smarttools.R;
import com.garretor.smarttools.ads.AdUtils;

import java.text.DecimalFormat;

public class FuelCostActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    Button btCalculate;
    /**
     * Pattern "0" prints a number with no decimal places.
     */
    DecimalFormat dFormatWhole = new DecimalFormat("0");
    /**
     * Every result figure is printed with exactly three decimals, so 2.64172 shows as 2.642.
     */
    DecimalFormat dfResult = new DecimalFormat("0.000");
    /**
     * Reused across calculations and overwritten on each run; dGasPriceInLiters first holds the
     * price in whatever unit the spinner says and may then be divided down to a per-liter price.
     */
    double dFuelCost, dFuelEfficiency, dDistanceKm, dGasPriceInLiters;
    /**
     * Spinner labels; each label's position is the value the listeners store and the switch cases
     * in calculateEstimateCost test, so reordering an array changes which formula a label selects.
     */
    String[] arrDistance, arrEfficiency, arrGasPrice;
    /**
     * Positions start at 0, matching the setSelection(0) calls, so kilometers, km per liter and a
     * per-liter price are assumed until a spinner reports another choice.
     */
    int iDistance = 0, iEfficiency = 0, iGasPrice = 0;
    Spinner spDistance, spEfficiency, spGasPrice;
    ArrayAdapter<String> distanceArrayAdapter, efficiencyArrayAdapter, gasPriceAdapter;
    EditText etDistance, etFuelEfficiency, etGasPrice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_fuel_cost);

        findAllViewByIds();
        // initParams must run before setSpinnerParams, because the adapters are built from the
        // arrays it fills.
        initParams();
        setToolBarProperties();
        changeStatusBarColors();
        setAllOnClickListeners();
        setSpinnerParams();
        loadAds();
    }

    private void loadAds() { // load ads
        LinearLayout googleBannerAdsLayout = findViewById(R.id.ll_banner_ad);
        // Either covers the screen with a non-cancelable spinner for 2400 ms and then requests an
        // interstitial, or loads a banner into ll_banner_ad when interstitials are not allowed.
        if (AdUtils.canLoadInterstitialAd()) {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(getResources().getString(R.string.full_screen_ad_hint));
            dialog.show();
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
        arrDistance = new String[]{"kilometers - km", "Miles - mi"};
        arrEfficiency = new String[]{"kilometers / liter", "miles / gallon", "liters / 100 km"};
        arrGasPrice = new String[]{"per liter", "per gallon"};
    }

    private void setAllOnClickListeners() {
        btCalculate.setOnClickListener(this);
    }

    private void findAllViewByIds() {
        etDistance = findViewById(R.id.et_distance);
        etGasPrice = findViewById(R.id.et_gas_price);
        etFuelEfficiency = findViewById(R.id.et_fuel_efficiency);

        toolbar = findViewById(R.id.tool_bar);
        btCalculate = findViewById(R.id.bt_calculate);
        spDistance = findViewById(R.id.spinner_distance);
        spEfficiency = findViewById(R.id.spinner_fuel_efficiency);
        spGasPrice = findViewById(R.id.spinner_gas_price);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_calculate:
                // Invalid input only brings up a warning dialog; no calculation runs and the
                // stored values from an earlier run stay as they were.
                if (isAllFieldsValid()) // all ok so calculate fuel cost
                    calculateEstimateCost();
                else
                    AppAlertDialog.ShowCommonAlertDialog(
                            this,
                            getResources().getString(R.string.validation_finance_title),
                            getResources().getString(R.string.validation_finance_hint),
                            getResources().getString(R.string.common_go_back_text)
                    );
                break;
        }
    }

    /**
     * True only when all three inputs are non-empty and non-zero; since || stops at the first true
     * test, a field's zero check runs only after its empty check passed. Ruling out zero keeps
     * every division by the efficiency, including 100.0 / efficiency, from dividing by zero.
     * Negative numbers are not rejected here.
     */
    private boolean isAllFieldsValid() { // are all text box ready ?
        return !(
                isDistanceEmpty() || isDistanceZero() ||
                        isGasPriceEmpty() || isGasPriceZero() ||
                        isFuelEffEmpty() || isFuelEffZero()
        );
    }

    private void calculateEstimateCost() {
        // Values are read fresh from the text boxes on each run; in the miles branch dDistanceKm
        // holds miles and is multiplied by 1.60934 where it is used.
        dDistanceKm = CommonCalculationUtils.getDoubleValue(etDistance);
        dGasPriceInLiters = CommonCalculationUtils.getDoubleValue(etGasPrice);// this one can be both liter or gallon according to text
        dFuelEfficiency = CommonCalculationUtils.getDoubleValue(etFuelEfficiency);
        double dFuelReqInLiters;
        double dEfficiencyInKmpl;

        StringBuilder strResult = new StringBuilder();

        // The outer switch picks the distance unit and the inner one the efficiency unit, while
        // iGasPrice decides whether the price is divided by 3.78541 liters per gallon. Every path
        // except miles with mpg and a per-gallon price computes cost = km × price per liter / km
        // per liter and liters = km / km per liter.
        switch (iDistance) {
            case 0: //km
                switch (iEfficiency) {
                    case 0: // kmpl
                        if (iGasPrice == 1)//gas price in gallon, convert to liter
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;

                        // Example: 150 km at 15 km/l and 1.20 per liter gives 150 × 1.20 / 15 =
                        // 12.000 cost and 10.000 liters, also shown as 10 × 0.264172 = 2.642
                        // gallons.
                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency; // fuel effe. is kmpl
                        dFuelReqInLiters = dDistanceKm / dFuelEfficiency; // direct liter

                        // The "$" sign is appended whatever unit the price was entered in.
                        strResult.append(getResources().getString(R.string.estimated_cost_text)
                                + " : " + dfResult.format(dFuelCost) + " $\n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                        strResult.append(" or \n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        break;
                    case 1://mpg, convert mpg to kmpl
                        if (iGasPrice == 1)//gas price in gallon, convert to liter
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;
                        // One mpg is 1.60934 km per 3.78541 liters, about 0.425144 km/l, so 30 mpg
                        // becomes 12.754 km/l.
                        dEfficiencyInKmpl = dFuelEfficiency * 0.425144;

                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dEfficiencyInKmpl; // fuel effe. is kmpl
                        dFuelReqInLiters = dDistanceKm / dEfficiencyInKmpl; // direct liter

                        strResult.append(getResources().getString(R.string.estimated_cost_text)
                                + " : " + dfResult.format(dFuelCost) + " $\n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                        strResult.append(" or \n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        break;
                    case 2://"liters / 100 km", convert to kmpl
                        if (iGasPrice == 1)//gas price in gallon
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541; // convert to liter;

                        // Liters per 100 km is inverted into km per liter: 8 l/100 km gives 100 /
                        // 8 = 12.5 km/l, so 250 km needs 20.000 liters.
                        dEfficiencyInKmpl = 100.0 / dFuelEfficiency;
                        dFuelCost = (dDistanceKm * dGasPriceInLiters) / dEfficiencyInKmpl; // fuel effe. is kmpl
                        dFuelReqInLiters = dDistanceKm / dEfficiencyInKmpl; // direct liter

                        strResult.append(getResources().getString(R.string.estimated_cost_text)
                                + " : " + dfResult.format(dFuelCost) + " $\n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                        strResult.append(" or \n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        break;
                }
                break;
            case 1: // miles
                switch (iEfficiency) {
                    case 0: // kmpl
                        if (iGasPrice == 1)//gas price in gallon, convert to liter
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541;
                        //distance in km = distance in mi * 1.60934
                        dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dFuelEfficiency; // fuel effe. is kmpl
                        // Miles become kilometers inline: 100 mi at 16 km/l needs 160.934 / 16 =
                        // 10.058 liters.
                        dFuelReqInLiters = (dDistanceKm * 1.60934) / dFuelEfficiency; // direct liter

                        strResult.append(getResources().getString(R.string.estimated_cost_text)
                                + " : " + dfResult.format(dFuelCost) + " $\n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                        strResult.append(" or \n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        break;
                    case 1://mpg
                        // The only path that stays in imperial units: 300 mi at 25 mpg and 3.50
                        // per gallon gives 12.000 gallons and 42.000 cost, plus 12 × 3.78541 =
                        // 45.425 liters. Here dFuelReqInLiters holds gallons, which is why gallons
                        // print first and are multiplied up to liters.
                        if (iGasPrice == 1) {//gas price in gallon, keep gallon
                            dFuelCost = (dDistanceKm * dGasPriceInLiters) / dFuelEfficiency; // miles / mpg
                            dFuelReqInLiters = dDistanceKm / dFuelEfficiency; // direct gallons

                            strResult.append(getResources().getString(R.string.estimated_cost_text)
                                    + " : " + dfResult.format(dFuelCost) + " $\n");
                            strResult.append(getResources().getString(R.string.fuel_required_text)
                                    + " : " + dfResult.format(dFuelReqInLiters) + " Gallons\n");
                            strResult.append(" or \n");
                            strResult.append(getResources().getString(R.string.fuel_required_text)
                                    + " : " + dfResult.format(dFuelReqInLiters * 3.78541) + " liters");
                        } else { // gas price in liter, so convert mpg to kmpl

                            // With a per-liter price, both mpg and miles are turned metric before
                            // dividing: 100 mi at 30 mpg is 160.934 km at 12.754 km/l, about
                            // 12.618 liters.
                            dEfficiencyInKmpl = dFuelEfficiency * 0.425144;
                            dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dEfficiencyInKmpl; // fuel effe. is kmpl
                            dFuelReqInLiters = (dDistanceKm * 1.60934) / dEfficiencyInKmpl; // direct liter

                            strResult.append(getResources().getString(R.string.estimated_cost_text)
                                    + " : " + dfResult.format(dFuelCost) + " $\n");
                            strResult.append(getResources().getString(R.string.fuel_required_text)
                                    + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                            strResult.append(" or \n");
                            strResult.append(getResources().getString(R.string.fuel_required_text)
                                    + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        }
                        break;
                    case 2://"liters / 100 km", convert to kmpl
                        if (iGasPrice == 1)//gas price in gallon
                            dGasPriceInLiters = dGasPriceInLiters / 3.78541; // convert to liter;
                        //distance from mile to km
                        dEfficiencyInKmpl = 100.0 / dFuelEfficiency;
                        // Both the miles-to-km factor and the inverted efficiency apply: 100 mi at
                        // 8 l/100 km needs 160.934 / 12.5 = 12.875 liters.
                        dFuelCost = (dDistanceKm * 1.60934 * dGasPriceInLiters) / dEfficiencyInKmpl; // fuel effe. is kmpl
                        dFuelReqInLiters = (dDistanceKm * 1.60934) / dEfficiencyInKmpl; // direct liter

                        strResult.append(getResources().getString(R.string.estimated_cost_text)
                                + " : " + dfResult.format(dFuelCost) + " $\n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters) + " liters\n");
                        strResult.append(" or \n");
                        strResult.append(getResources().getString(R.string.fuel_required_text)
                                + " : " + dfResult.format(dFuelReqInLiters * 0.264172) + " gallons");
                        break;
                }
        }

        // One dialog shows whichever lines the chosen branch appended to the builder.
        showResultDialog(strResult.toString());
    }

    /**
     * Hands the result text to AppAlertDialog together with the result title and the go-back label
     * string.
     */
    private void showResultDialog(String resultContent) {
        AppAlertDialog.ShowCommonAlertDialog(
                this,
                getResources().getString(R.string.result_text),
                resultContent,
                getResources().getString(R.string.common_go_back_text)
        );

    }

    // about home button on action bar/toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow reports android.R.id.home; finishing closes the calculator, and
        // the item still goes to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapters are set before setSelection so the spinners have items to select; the listeners
     * attached afterwards only copy each new position into its index field.
     */
    private void setSpinnerParams() {

        //select km spinner
        setSpinnerAdapters();
        spEfficiency.setSelection(0);
        spDistance.setSelection(0);
        spGasPrice.setSelection(0);

        // Position 0 is per liter and 1 per gallon, the value the iGasPrice == 1 checks test.
        spGasPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An spinnerItem was selected. You can retrieve the selected spinnerItem using
                // parent.getItemAtPosition(pos)
                iGasPrice = pos;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Position 0 is kilometers and 1 is miles, matching the outer switch cases.
        spDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An spinnerItem was selected. You can retrieve the selected spinnerItem using
                // parent.getItemAtPosition(pos)
                iDistance = pos;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Position 0 is km per liter, 1 mpg and 2 liters per 100 km, matching the inner switch
        // cases.
        spEfficiency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // An spinnerItem was selected. You can retrieve the selected spinnerItem using
                // parent.getItemAtPosition(pos)
                iEfficiency = pos;
            }

            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
    }

    /**
     * Each adapter shows its array with the app's textviewspinner layout for the closed spinner
     * and the platform dropdown item layout for the open list.
     */
    private void setSpinnerAdapters() {
        //setup spinner
        efficiencyArrayAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrEfficiency);
        efficiencyArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEfficiency.setAdapter(efficiencyArrayAdapter);

        distanceArrayAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrDistance);
        distanceArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spDistance.setAdapter(distanceArrayAdapter);

        gasPriceAdapter = new ArrayAdapter<String>(this, R.layout.textviewspinner,
                arrGasPrice);
        gasPriceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spGasPrice.setAdapter(gasPriceAdapter);
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getResources().getString(R.string.fuel_cost_text));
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
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    /**
     * Each helper reads its text box again on every call rather than using the stored fields.
     */
    private boolean isDistanceEmpty() {
        return CommonCalculationUtils.isEditTextInputEmpty(etDistance);
    }

    private boolean isDistanceZero() {
        // Compares the parsed value exactly with 0, so any non-zero value, however small, passes
        // this check.
        return (CommonCalculationUtils.getDoubleValue(etDistance) == 0);
    }

    private boolean isGasPriceEmpty() {
        return CommonCalculationUtils.isEditTextInputEmpty(etGasPrice);
    }

    private boolean isGasPriceZero() {
        return (CommonCalculationUtils.getDoubleValue(etGasPrice) == 0);
    }

    private boolean isFuelEffEmpty() {
        return CommonCalculationUtils.isEditTextInputEmpty(etFuelEfficiency);
    }

    private boolean isFuelEffZero() {
        return (CommonCalculationUtils.getDoubleValue(etFuelEfficiency) == 0);
    }
}
