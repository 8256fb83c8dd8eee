/*
 * Screen that turns a loan amount, annual interest rate and month count into the monthly
 * installment, the total paid and the total interest. onCreate inflates the layout, finds the
 * views, wires the button, styles the toolbar and tints the status bar. A tap on the button first
 * runs the empty and zero checks, showing an alert on failure. When the checks pass,
 * calculateCarLoan parses the fields, applies the annuity formula and stores the results in
 * instance fields. showResultDialog then reads those fields and shows them in an alert, so the two
 * methods share that state.
 */
package com.garretor.smarttools.carloan;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.utils.CommonCalculationUtils;
import com.garretor.smarttools.R;

import java.text.DecimalFormat;

public class CarLoanActivity extends AppCompatActivity {

    /*UI Components*/
    EditText etVehicle;
    EditText etInterest;
    EditText etMonth;
    /**
     * Always three decimals, so 860.664 displays as "860.664" and 5 as "5.000".
     */
    DecimalFormat dfResult = new DecimalFormat("0.000");
    Toolbar toolbar;
    Button btCalculate;

    /*Result Variables*/
    double dVehiclePrinciple,dInterestRate,dMonth;
    double dResult,tmp_emi,totalPay,totalInterest;
    {
        // Results start at zero and change only when a calculation gets through the formula.
        tmp_emi=0.0;
        totalPay=0.0;
        totalInterest=0.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede findAllViewByIds, since findViewById searches only the inflated layout.
        setContentView(R.layout.form_finance_car_loan);
        /*Find All Views By Id*/
        findAllViewByIds();
        // Runs after the views are found, because it uses btCalculate and would otherwise hit a
        // null reference.
        setAllOnClickListeners();
        setToolBarProperties();
        changeStatusBarColors();
    }

    /*Setting onClickListener for button*/
    private void setAllOnClickListeners(){
        btCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Invalid input never reaches the formula; the user gets a go-back alert instead.
                if(isAllFieldsValid()){
                    calculateCarLoan();
                }
                else{
                    AppAlertDialog.ShowCommonAlertDialog(CarLoanActivity.this,
                            getResources().getString(R.string.validation_finance_title),
                            getResources().getString(R.string.validation_finance_hint),
                            getResources().getString(R.string.common_go_back_text));
                }
            }
        });
    }

    /*Finding all view reference by ids*/
    private void findAllViewByIds(){
        etVehicle = findViewById(R.id.et_vehicle);
        etInterest = findViewById(R.id.et_interest);
        etMonth = findViewById(R.id.et_month);
        toolbar = findViewById(R.id.tool_bar);
        btCalculate = findViewById(R.id.bt_calculate);
    }

    /*Checking validations of all fields*/
    private boolean isAllFieldsValid(){
        // Short-circuit order puts each empty check before its zero check, so parsing is reached
        // only for non-empty text. Rejecting a zero rate keeps the formula from dividing by zero,
        // since (1+0)^n − 1 is 0.
        return  !isVehicleEmpty() && !isVehicleZero() &&
                !isInterestEmpty() && !isInterestZero() &&
                !isMonthEmpty() && !isMonthZero();
    }

    /*Car Loan Calculations Method*/
    private void calculateCarLoan(){
        try{
            dVehiclePrinciple = CommonCalculationUtils.getDoubleValue(etVehicle);
            dInterestRate = CommonCalculationUtils.getDoubleValue(etInterest);
            dMonth = CommonCalculationUtils.getDoubleValue(etMonth);

            double tmp_InterestMonthly, tmp_math;
            // Annual percent becomes a monthly fraction by dividing by 12 months and by 100, so 6
            // becomes 0.005.
            tmp_InterestMonthly = dInterestRate / (1200);
            // (1+r)^n; with r = 0.005 and n = 12 this is about 1.061678.
            tmp_math = Math.pow(1+tmp_InterestMonthly,dMonth);
            // EMI = P·r·(1+r)^n / ((1+r)^n − 1). For P = 10000: 10000 × 0.005 = 50, and 1.061678 /
            // 0.061678 ≈ 17.213, giving about 860.66.
            tmp_emi = (dVehiclePrinciple * tmp_InterestMonthly) * (tmp_math / (tmp_math - 1));
            // 860.66 × 12 months ≈ 10327.97 paid in all, so the interest below comes to about
            // 327.97.
            totalPay = tmp_emi * dMonth;
            totalInterest = totalPay - dVehiclePrinciple;
            showResultDialog();
        }catch (Exception e){
            // If reading the fields throws, the inputs are zeroed and the dialog still opens with
            // the result fields as they stood.
            dVehiclePrinciple=0;
            dInterestRate=0;
            dMonth=0;
            dResult=0;
            showResultDialog();
        }
    }

    /*Displaying result dialog*/
    private void showResultDialog(){
        // Builds three label and "$ amount" pairs separated by newlines.
        String strResult="";
        try{
            strResult += getResources().getString(R.string.monthly_payment_text);
            strResult += "\n $ "+dfResult.format(tmp_emi)+"\n";
            strResult += getResources().getString(R.string.total_payment_text);
            strResult += "\n $ "+dfResult.format(totalPay)+"\n";
            strResult += getResources().getString(R.string.total_interest_text);
            strResult += "\n $ "+dfResult.format(totalInterest)+"\n";
            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.loan_calculation_text), strResult,getResources().getString(R.string.common_go_back_text));
        }catch (Exception e){
            // If formatting or the dialog throws, the same labels are shown with plain 0 amounts
            // under the car-loan title.
            strResult = getResources().getString(R.string.monthly_payment_text);
            strResult += "\n0\n";
            strResult += getResources().getString(R.string.total_payment_text);
            strResult += "\n0\n";
            strResult += getResources().getString(R.string.total_interest_text);
            strResult += "\n0\n";
            AppAlertDialog.ShowCommonAlertDialog(this, getResources().getString(R.string.car_loan_text), strResult,getResources().getString(R.string.common_go_back_text));
        }
    }

    /*Setting on item click listener*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow arrives as android.R.id.home and closes this screen.
        if(id ==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*Setting properties of toolbar*/
    private void setToolBarProperties(){
        setSupportActionBar(toolbar);
        // getSupportActionBar works here only because setSupportActionBar was called just above.
        getSupportActionBar().setTitle(getResources().getString(R.string.car_loan_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*Setting Custom Back Icon for Toolbar*/
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }
    /*Changing status bar color*/
    private void changeStatusBarColors(){
        // setStatusBarColor exists from API 21, so older devices keep the default color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.green_dark));
        }
    }

    /*======Validation of inputs============*/
    private boolean isVehicleEmpty(){
        return CommonCalculationUtils.isEditTextInputEmpty(etVehicle);
    }

    private boolean isVehicleZero(){
        // Exact comparison, so "0", "0.0" and "00" all count as zero.
        return CommonCalculationUtils.getDoubleValue(etVehicle) == 0.0;
    }
    private boolean isInterestEmpty(){
        return CommonCalculationUtils.isEditTextInputEmpty(etInterest);
    }

    private boolean isInterestZero(){
        return CommonCalculationUtils.getDoubleValue(etInterest) == 0.0;
    }

    private boolean isMonthEmpty(){
        return CommonCalculationUtils.isEditTextInputEmpty(etMonth);
    }

    private boolean isMonthZero(){
        return CommonCalculationUtils.getDoubleValue(etMonth) == 0.0;
    }
}
