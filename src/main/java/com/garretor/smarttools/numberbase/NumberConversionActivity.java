/*
 * Converts a whole number typed by the user between decimal, binary, octal and hexadecimal and
 * writes the result into the output field. onCreate binds the views, styles the toolbar and status
 * bar, fills both spinners from one shared list and registers the convert button. The spinner
 * listeners keep two integer codes for the chosen bases, and onClick reads those codes to pick a
 * conversion built on Integer.parseInt with a radix and the Integer to-string helpers. At startup
 * it loads either an interstitial ad, after a short blocking wait, or a banner.
 */
package com.garretor.smarttools.numberbase;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.utils.CommonCalculationUtils;
import com.garretor.smarttools.R;
import com.garretor.smarttools.ads.AdUtils;

public class NumberConversionActivity extends AppCompatActivity implements View.OnClickListener{


    Toolbar toolbar;
    EditText etInputNumber,etOutputNumber;
    Spinner spinnerInputBase,spinnerOutPutBase;
    Button btConverter;

    // Formats: 0 = decimal, 1 = binary, 2 = octal, 3 = hexadecimal
    int iFormatInput=0;
    /**
     * Starts at 1 to match spinnerOutPutBase.setSelection(1), so a conversion works before the
     * user touches the output spinner.
     */
    int iFormatOutput=1;
    /**
     * strBinary, strOctal and strHex only keep the last result of that kind; nothing reads them
     * back, and each conversion writes its text to etOutputNumber directly.
     */
    String strInputNumber,strBinary,strHex,strOctal;
    ArrayAdapter<String> NumberConversionAdapter;
    /**
     * The entry order is the format code: position 0 to 3 in this array becomes iFormatInput or
     * iFormatOutput, so reordering these labels would change which conversion each choice runs.
     */
    String[] arrNumberBase ={"Decimal - Base 10", "Binary - Base 2", "Octal - Base 8", "Hexadecimal - Base16"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_maths_num_conversion);
        // Must run first: the setup calls that follow use the toolbar, spinners and button fields,
        // which stay null until they are looked up here.
        findAllViewByIds();
        setToolBarProperties();
        changeStatusBarColors();
        setSpinnerParams();
        setAllOnClickListeners();
        loadAds();
    }



    /**
     * Chooses between two ad paths from AdUtils.canLoadInterstitialAd(); the banner layout is
     * looked up before the branch but only used when no interstitial is loaded.
     */
    private void loadAds(){
        LinearLayout googleBannerAdsLayout= findViewById(R.id.ll_banner_ad);
        if(AdUtils.canLoadInterstitialAd()){
            // The dialog cannot be cancelled, so the screen stays blocked until the delayed task
            // below dismisses it 2400 ms later.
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
                        // The isShowing check skips the dismiss if the dialog is already gone; any
                        // exception from dismissing or loading is caught so the delayed task ends
                        // quietly.
                        if (dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                        }
                        // Uses the application context so the ad load does not hold the activity
                        // itself.
                        AdUtils.loadGoogleInterstitialAd(getApplicationContext());
                    }catch (Exception e){

                    }
                }
            },2400);
        }else {
            AdUtils.loadGoogleBannerAds(getApplicationContext(),googleBannerAdsLayout);
        }
    }

    private void setAllOnClickListeners() {
        btConverter.setOnClickListener(this);
    }

    private void findAllViewByIds() {

        toolbar=findViewById(R.id.tool_bar);
        etInputNumber=findViewById(R.id.et_input_number);
        etOutputNumber=findViewById(R.id.et_output_number);
        spinnerInputBase=findViewById(R.id.spinner_input_base);
        spinnerOutPutBase=findViewById(R.id.spinner_output_base);
        btConverter=findViewById(R.id.bt_convert);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_convert:
                try {
                    // The input is read on each click, so the conversion always uses what is in
                    // the field now, not a value cached from earlier.
                    strInputNumber= CommonCalculationUtils.getStringValue(etInputNumber);
                    // Only emptiness is checked here; whether the text fits the chosen base is
                    // found out later, when parsing throws.
                    if(!isAllFieldsValid()){
                        AppAlertDialog.ShowCommonAlertDialog(this,getResources().getString(R.string.validation_finance_title),getResources().getString(R.string.validation_finance_hint),getResources().getString(R.string.common_go_back_text));
                    }else{
                        // The outer switch picks the input base and the inner switch the output
                        // base, giving 16 cases; when both bases match, the text is copied
                        // unchanged and never parsed.
                        switch (iFormatInput){
                            case 0:
                                switch (iFormatOutput){
                                    case 0:
                                        etOutputNumber.setText(strInputNumber);
                                        break;

                                    case 1:
                                        // Decimal cases have no inner try, so a
                                        // NumberFormatException (e.g. "12a", or "3000000000",
                                        // which is above Integer.MAX_VALUE) reaches the outer
                                        // catch and shows the alert dialog, not a Toast. Negative
                                        // input gives the 32-bit two's complement form: "-1"
                                        // becomes 32 ones, "37777777777" in octal or "ffffffff" in
                                        // hex.
                                        strBinary=Integer.toBinaryString(Integer.parseInt(strInputNumber));
                                        etOutputNumber.setText(strBinary);
                                        break;

                                    case 2:
                                        strOctal=Integer.toOctalString(Integer.parseInt(strInputNumber));
                                        etOutputNumber.setText(strOctal);
                                        break;

                                    case 3:
                                        // Hex output is lowercase, e.g. "255" gives "ff".
                                        strHex=Integer.toHexString(Integer.parseInt(strInputNumber));
                                        etOutputNumber.setText(strHex);
                                        break;

                                }
                                break;

                            case 1:
                                switch (iFormatOutput){
                                    case 0:
                                        Integer output=0;
                                        try {
                                            // Radix 2 parsing, e.g. "1010" gives 10. A leading '-'
                                            // is accepted, but a 32-digit string starting with 1
                                            // is above the int range and throws, so the 32 ones
                                            // that decimal "-1" produced cannot be converted back.
                                            output = Integer.parseInt(strInputNumber, 2);
                                            String strVal = Integer.toString(output);
                                            etOutputNumber.setText(strVal);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;


                                    case 1:
                                        try {
                                            // The text is shown unchanged, so input such as "123"
                                            // is not checked as binary here; setText does not
                                            // parse, so this catch has nothing to handle.
                                            etOutputNumber.setText(strInputNumber);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 2:
                                        try {
                                            Integer outputBinToOct=0;
                                            // Binary to octal goes through an int: "1010" parses
                                            // to 10, which prints as "12".
                                            outputBinToOct = Integer.parseInt(strInputNumber, 2);
                                            strOctal=Integer.toOctalString(outputBinToOct);
                                            etOutputNumber.setText(strOctal);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 3:
                                        try {
                                            Integer outputBinToHex=0;
                                            outputBinToHex = Integer.parseInt(strInputNumber, 2);
                                            strHex=Integer.toHexString(outputBinToHex);
                                            etOutputNumber.setText(strHex);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                }
                                break;

                            case 2:
                                switch (iFormatOutput){
                                    case 0:
                                        Integer octalToDecimal=0;
                                        try {
                                            // Radix 8 parsing, e.g. "17" gives 15; a digit 8 or 9
                                            // throws and shows the octal Toast.
                                            octalToDecimal = Integer.parseInt(strInputNumber, 8);
                                            String strVal = Integer.toString(octalToDecimal);
                                            etOutputNumber.setText(strVal);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 1:
                                        Integer viaDec=0;
                                        try {
                                            viaDec = Integer.parseInt(strInputNumber, 8);
                                            // Via the parsed value, "17" in octal becomes "1111".
                                            strBinary = Integer.toBinaryString(viaDec);
                                            etOutputNumber.setText(strBinary);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 2:
                                        try {
                                            etOutputNumber.setText(strInputNumber);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    case 3:
                                        Integer viaDecForHex=0;
                                        try {
                                            viaDecForHex = Integer.parseInt(strInputNumber, 8);
                                            // "17" in octal gives hex "f".
                                            strHex = Integer.toHexString(viaDecForHex);
                                            etOutputNumber.setText(strHex);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                                break;

                            case 3:
                                switch (iFormatOutput){
                                    case 0:
                                        Integer outputHexDec=0;
                                        try {
                                            // Radix 16 parsing accepts upper and lower case, e.g.
                                            // "1F" and "1f" both give 31.
                                            outputHexDec = Integer.parseInt(strInputNumber, 16);
                                            String strVal = Integer.toString(outputHexDec);
                                            etOutputNumber.setText(strVal);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 1:
                                        Integer viaDec=0;
                                        try {
                                            viaDec = Integer.parseInt(strInputNumber, 16);
                                            // Hex "1F" becomes binary "11111".
                                            strBinary = Integer.toBinaryString(viaDec);
                                            etOutputNumber.setText(strBinary);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 2:
                                        Integer octDec=0;
                                        try {
                                            octDec = Integer.parseInt(strInputNumber, 16);
                                            // Hex "1F" becomes octal "37".
                                            strOctal = Integer.toOctalString(octDec);
                                            etOutputNumber.setText(strOctal);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;

                                    case 3:
                                        try {
                                            // As with the other same-base cases, the text is
                                            // echoed without checking that it is valid hex.
                                            etOutputNumber.setText(strInputNumber);
                                        }catch (Exception e){
                                            Toast.makeText(this, "Invalid SignalInputActivity, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                }
                                break;


                        }
                    }
                }catch (Exception e){
                    // Any exception the inner blocks do not catch, mainly a decimal parse failure,
                    // shows the same alert as an empty input, so the user sees one message for
                    // both.
                    AppAlertDialog.ShowCommonAlertDialog(this,getResources().getString(R.string.validation_finance_title),getResources().getString(R.string.validation_finance_hint),getResources().getString(R.string.common_go_back_text));
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is reported as android.R.id.home; finish() closes this screen,
        // and the event is still passed to super.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        // getSupportActionBar() is used right after setSupportActionBar, which installs the
        // toolbar as the action bar; it depends on toolbar having been found first.
        getSupportActionBar().setTitle(getResources().getString(R.string.number_base_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void changeStatusBarColors() {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices keep their
        // default status bar color.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.orange_dark));
        }
    }

    /**
     * The adapters must be set before setSelection, since selecting a position needs items. The
     * initial selections, 0 and 1, match the starting values of iFormatInput and iFormatOutput.
     */
    private void setSpinnerParams() {
        setSpinnerAdapters();
        spinnerInputBase.setSelection(0);
        spinnerOutPutBase.setSelection(1);
        spinnerInputBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight to the format code. The shared adapter holds four
                    // items, so positions 0 to 3 are the only ones possible, and no default case
                    // is needed.
                    switch (position){
                        case 0:
                            iFormatInput=0;
                            break;

                        case 1:
                            iFormatInput=1;
                            break;

                        case 2:
                            iFormatInput=2;
                            break;
                        case 3:
                            iFormatInput=3;
                            break;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerOutPutBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        iFormatOutput=0;
                        break;

                    case 1:
                        iFormatOutput=1;
                        break;

                    case 2:
                        iFormatOutput=2;
                        break;
                    case 3:
                        iFormatOutput=3;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * One adapter is shared by both spinners, so they always offer the same list in the same
     * order, and the same position means the same base on both sides.
     */
    private void setSpinnerAdapters() {
        NumberConversionAdapter = new ArrayAdapter<>(this, R.layout.textviewspinner, arrNumberBase);
        NumberConversionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerInputBase.setAdapter(NumberConversionAdapter);
        spinnerOutPutBase.setAdapter(NumberConversionAdapter);
    }

    /**
     * Valid means the field is not empty, as reported by
     * CommonCalculationUtils.isEditTextInputEmpty; whether the digits fit the base is left to the
     * parsing in onClick.
     */
    private boolean isAllFieldsValid() {
        if (isInputEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isInputEmpty() {
        return CommonCalculationUtils.isEditTextInputEmpty(etInputNumber);
    }

}
