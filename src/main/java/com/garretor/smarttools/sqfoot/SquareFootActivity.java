/*
 * Calculates square footage and cost for a rectangle, a circle or a triangle. The spinner's
 * position is stored in iDirect and controls which input group is visible. The calculate button
 * reads every feet and inches field, converts each dimension to decimal feet and applies the
 * formula for the selected shape. It multiplies the area by the price per square foot and shows
 * both in a dialog. iDirect and the d* fields are the only state shared between the spinner
 * listener and the click handler. The d* fields are refilled on every click.
 */
package com.garretor.smarttools.sqfoot;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.utils.CommonCalculationUtils;
import com.garretor.smarttools.R;

import java.text.DecimalFormat;

public class SquareFootActivity extends AppCompatActivity {

    Toolbar toolbar;
    Button btConvert;
    ImageView ivSquare;
    TextViewMedium tvSquare;
    LinearLayout llSquare, llCircle, llTriangle;

    String[] arrSquare;
    ArrayAdapter<String> squareAdapter;
    Spinner spinnerSquare;
    /**
     * Selected shape: 0 rectangle, 1 circle, 2 triangle. It starts at 0 to match the spinner's
     * initial selection.
     */
    int iDirect = 0;

    /**
     * Each dimension is entered as two fields, whole feet and inches, which are combined as feet +
     * inches / 12.
     */
    EditText etWidthFeet, etWidthIn, etLengthFt, etLengthIn, etDiameterFt, etDiameterIn, etBaseFt, etBaseIn, etHeightFt, etHeightIn, etPrice;

    double dWidthFeet, dWidthIn, dLengthFt, dLengthIn, dDiameterFt, dDiameterIn, dBaseFt, dBaseIn, dHeightFt, dHeightIn, dPrice, dResult;
    private static double dPie = 3.14;

    /**
     * Three decimals for both area and cost, e.g. 126 becomes 126.000.
     */
    DecimalFormat dfResult = new DecimalFormat("0.000");
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tools_sq_footage);
        findAllViewByIds();
        // Must run before setSpinnerParams because the adapter is built from arrSquare.
        initParams();
        setSpinnerParams();
        setAllOnClickListeners();
        setToolBarProperties();
        changeStatusBarColors();
    }

    private void initParams() {

        // Positions 0 to 2 of this array are the spinner choices mapped to shapes in the selection
        // listener.
        arrSquare = this.getResources().getStringArray(R.array.sq_foot_interval);

    }

    private void findAllViewByIds() {

        toolbar = findViewById(R.id.tool_bar);
        btConvert = findViewById(R.id.bt_calculate);
        etWidthFeet = findViewById(R.id.et_wd_ft);
        etWidthIn = findViewById(R.id.et_wd_in);
        etLengthFt = findViewById(R.id.et_length_ft);
        etLengthIn = findViewById(R.id.et_length_in);
        etDiameterFt = findViewById(R.id.et_circle_ft);
        etDiameterIn = findViewById(R.id.et_circle_in);
        etBaseFt = findViewById(R.id.et_base_ft);
        etBaseIn = findViewById(R.id.et_base_in);
        etHeightFt = findViewById(R.id.et_height_ft);
        etHeightIn = findViewById(R.id.et_height_in);
        etPrice= findViewById(R.id.et_price_per_ft);

        tvSquare = findViewById(R.id.tv_circle);
        spinnerSquare = findViewById(R.id.spinner_sq);
        ivSquare = findViewById(R.id.iv_circle);
        llCircle= findViewById(R.id.ll_circle);
        llTriangle= findViewById(R.id.ll_triangle);
        llSquare= findViewById(R.id.ll_square);
    }

    private void setAllOnClickListeners() {

        btConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Every field is read whatever shape is selected; only the selected shape's
                    // values feed the formula below.
                    dWidthFeet = CommonCalculationUtils.getDoubleValue(etWidthFeet);
                    dWidthIn = CommonCalculationUtils.getDoubleValue(etWidthIn);
                    dLengthFt = CommonCalculationUtils.getDoubleValue(etLengthFt);
                    dLengthIn = CommonCalculationUtils.getDoubleValue(etLengthIn);
                    dDiameterFt = CommonCalculationUtils.getDoubleValue(etDiameterFt);
                    dDiameterIn = CommonCalculationUtils.getDoubleValue(etDiameterIn);
                    dBaseFt= CommonCalculationUtils.getDoubleValue(etBaseFt);
                    dBaseIn= CommonCalculationUtils.getDoubleValue(etBaseIn);
                    dHeightFt= CommonCalculationUtils.getDoubleValue(etHeightFt);
                    dHeightIn= CommonCalculationUtils.getDoubleValue(etHeightIn);
                    dPrice= CommonCalculationUtils.getDoubleValue(etPrice);

                    // A value of iDirect outside 0 to 2 matches no case, so no dialog is shown.
                    switch (iDirect) {

                        case 0: {
                            try {
                                // Inches become fractional feet, e.g. 10 ft 6 in gives 10.5. With
                                // a length of 12 ft that is 126 sq ft, and at a price of 2 the
                                // cost is 252.
                                double dTotalWidthInFt = (dWidthFeet + dWidthIn / 12);
                                double dTotalLengthInFt = (dLengthFt + dLengthIn / 12);
                                double dAreaSq = dTotalLengthInFt * dTotalWidthInFt;
                                double dTotalCost= dAreaSq*dPrice;
                                showResultDialog(dAreaSq,dTotalCost);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        case 1: {
                            try {
                                double dDiaInFt = (dDiameterFt + dDiameterIn / 12);
                                // The diameter is halved to get the radius, e.g. 4 ft gives r = 2
                                // and an area of about 12.566 sq ft.
                                double dAreaCircleSq = 3.14159265 * (dDiaInFt/2) * (dDiaInFt/2);
                                double dTotalCircleCost= dAreaCircleSq*dPrice;
                                showResultDialog(dAreaCircleSq, dTotalCircleCost);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }

                        case 2: {
                            try {
                                double dTotalLenInFt = (dBaseFt + dBaseIn / 12);
                                double dTotalHtInFt= (dHeightFt + dHeightIn / 12);
                                // Half of base times height: a 6 ft base and a 4 ft 6 in height
                                // (4.5) give 13.5 sq ft.
                                double dAreaTriSq = dTotalLenInFt * dTotalHtInFt/2;
                                double dTotalTriCost= dAreaTriSq*dPrice;
                                showResultDialog(dAreaTriSq, dTotalTriCost);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception here is only printed, so the user sees no dialog for that
                    // click.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a four-line message: area label, area with "sq.ft", cost label, then "$" with the
     * cost. If building the message throws, the same layout is shown with zeros instead.
     */
    private void showResultDialog(double dArea, double dCost) {

        String strResult;
        try {

            strResult = getResources().getString(R.string.sq_footage_text);
            // For example, an area of 126 appends "\n126.000sq.ft \n".
            strResult = strResult + "\n" + dfResult.format(dArea) + "sq.ft \n";

            strResult+= getResources().getString(R.string.total_cost_text);
            strResult = strResult + "\n $ " + dfResult.format(dCost) +"\n";

            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.square_feet_calculation), strResult,
                    getResources().getString(R.string.common_go_back_text));

        } catch (Exception e) {

            // Fallback message with zero area and zero cost, shown in the same dialog title and
            // button as the normal result.
            strResult = getResources().getString(R.string.sq_footage_text);
            strResult = strResult + "\n0sq.ft \n";

            strResult+= getResources().getString(R.string.total_cost_text);
            strResult = strResult + "\n $ 0\n";

            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.square_feet_calculation),
                    strResult,
                    getResources().getString(R.string.common_go_back_text));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void setToolBarProperties() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sq_footage_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void changeStatusBarColors() {

        // setStatusBarColor exists only from API 21; older devices keep the theme color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.amber_dark));

        }
    }


    private void setSpinnerParams() {


        // The adapter is attached before setSelection so position 0 refers to a loaded item.
        setSpinnerAdapters();
        spinnerSquare.setSelection(0);
        spinnerSquare.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Each case sets iDirect and shows only the matching input group; any other
                // position leaves both unchanged.
                switch (position) {

                    case 0: {

                        iDirect = 0;
                        llSquare.setVisibility(View.VISIBLE);
                        llCircle.setVisibility(View.GONE);
                        llTriangle.setVisibility(View.GONE);
                        break;
                    }

                    case 1: {
                        iDirect = 1;
                        llSquare.setVisibility(View.GONE);
                        llCircle.setVisibility(View.VISIBLE);
                        llTriangle.setVisibility(View.GONE);
                        break;
                    }

                    case 2: {
                        iDirect = 2;

                        llSquare.setVisibility(View.GONE);
                        llCircle.setVisibility(View.GONE);
                        llTriangle.setVisibility(View.VISIBLE);
                        break;
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setSpinnerAdapters() {

        // textviewspinner lays out the closed spinner, while the platform's dropdown item lays out
        // the open list.
        squareAdapter = new ArrayAdapter<>(this, R.layout.textviewspinner, arrSquare);
        squareAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSquare.setAdapter(squareAdapter);
    }
}
