/*
 * Calculator screen in which number and operator buttons send the current input text to
 * CalculatorUtils, which rewrites both the input and the result fields. onCreate finds the views,
 * applies the colors passed by the launching intent, sets up the toolbar and key labels, and then
 * attaches click listeners. Later steps in that order use views found by the earlier ones. The
 * accept action hands the static result string held by CalculatorUtils back to the caller, and
 * onDestroy resets those static strings once the screen finishes. Tapping the input or result
 * field shows its full text in a dialog after a short delay.
 */
package com.garretor.smarttools.calculators;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlarex.apptools.dialogs.AppAlertDialog;
import com.torlarex.apptools.inputtext.EditTextLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.utilities.CalculatorUtils;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.garretor.smarttools.R;

import java.text.DecimalFormat;

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;

    /**
     * Both fields get input type TYPE_NULL in initializeParams, so their text is driven by the
     * keypad, not by a soft keyboard.
     */
    EditTextLight etInput, etResult;

    /**
     * Labels of the digit and decimal keys. The matching RippleViews below are the views that
     * receive the clicks.
     */
    TextViewMedium tvZero, tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, tvEight, tvNine, tvDot;

    RippleView rvZero, rvOne, rvTwo, rvThree, rvFour, rvFive, rvSix, rvSeven, rvEight, rvNine, rvDot;
    RippleView rvPlus, rvMinus, rvMultiply, rvDivide, rvBackSpace;
    RippleView rvInput, rvResult;

    RelativeLayout rlTop;

    /**
     * Filled from CalculatorUtils in initializeParams. It picks the decimal key's label and the
     * arguments that key sends.
     */
    boolean isCommaInsteadOfDot = false;
    /**
     * Whole-number pattern built with the default locale's format symbols. The key labels and the
     * typed digits therefore follow that locale; for example, 7 is formatted as "7" under an
     * English locale.
     */
    DecimalFormat dFormatWhole = new DecimalFormat("0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_calculator);

        // The order matters: loadParams and initializeParams use toolbar, rlTop and the fields,
        // which must already be found, and listeners can only be attached to views that exist.
        findAllViewByIds();
        loadParams();
        initializeParams();
        setAllOnClickListeners();

    }

    /**
     * Each id must exist in form_calculator. A missing one leaves its field null, and the first
     * call on it throws a NullPointerException.
     */
    private void findAllViewByIds() {
        toolbar = findViewById(R.id.tool_bar);
        etInput = findViewById(R.id.et_input);
        etResult = findViewById(R.id.et_result);
        tvZero = findViewById(R.id.tv_zero);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvThree = findViewById(R.id.tv_three);
        tvFour = findViewById(R.id.tv_four);
        tvFive = findViewById(R.id.tv_five);
        tvSix = findViewById(R.id.tv_six);
        tvSeven = findViewById(R.id.tv_seven);
        tvEight = findViewById(R.id.tv_eight);
        tvNine = findViewById(R.id.tv_nine);
        tvDot = findViewById(R.id.tv_dot);
        rvZero = findViewById(R.id.rv_zero);
        rvOne = findViewById(R.id.rv_one);
        rvTwo = findViewById(R.id.rv_two);
        rvThree = findViewById(R.id.rv_three);
        rvFour = findViewById(R.id.rv_four);
        rvFive = findViewById(R.id.rv_five);
        rvSix = findViewById(R.id.rv_six);
        rvSeven = findViewById(R.id.rv_seven);
        rvEight = findViewById(R.id.rv_eight);
        rvNine = findViewById(R.id.rv_nine);
        rvDot = findViewById(R.id.rv_dot);
        rvPlus = findViewById(R.id.rv_plus);
        rvMinus = findViewById(R.id.rv_minus);
        rvBackSpace = findViewById(R.id.rv_back_space);
        rvDivide = findViewById(R.id.rv_divide);
        rvMultiply = findViewById(R.id.rv_multiply);
        rvInput = findViewById(R.id.rv_input);
        rvResult = findViewById(R.id.rv_result);
        rlTop = findViewById(R.id.rl_calculator_container_top);
    }

    private void setAllOnClickListeners() {
        rvOne.setOnClickListener(this);
        rvTwo.setOnClickListener(this);
        rvThree.setOnClickListener(this);
        rvFour.setOnClickListener(this);
        rvFive.setOnClickListener(this);
        rvSix.setOnClickListener(this);
        rvSeven.setOnClickListener(this);
        rvEight.setOnClickListener(this);
        rvNine.setOnClickListener(this);
        rvZero.setOnClickListener(this);
        rvPlus.setOnClickListener(this);
        rvBackSpace.setOnClickListener(this);
        rvMinus.setOnClickListener(this);
        rvMultiply.setOnClickListener(this);
        rvDivide.setOnClickListener(this);
        rvDot.setOnClickListener(this);
        rvInput.setOnClickListener(this);
        rvResult.setOnClickListener(this);

        // A long press clears the input text but not the result field.
        rvBackSpace.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                etInput.setText("");
                // Returning false leaves the long press unconsumed, so releasing it can still
                // deliver the normal backspace click.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        // Returning true makes the inflated accept menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The back arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no value.
        if (id == android.R.id.home) finish();
        if (id == R.id.action_accept) {
            Intent returnIntent = new Intent();
            // The returned value is the static result string from CalculatorUtils, not the text
            // shown in etResult.
            returnIntent.putExtra("calculator_result", CalculatorUtils.strResultValueEnglish);
            setResult(RESULT_OK, returnIntent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadParams() {
        try {
            // If the intent has no extras, b is null and the catch applies the blue fallback
            // without setting the title. A missing color key yields 0 from getInt, which is a
            // fully transparent color.
            Bundle b = getIntent().getExtras();
            toolbar.setBackgroundColor(b.getInt("tool_bar_color"));
            // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
            // status bar color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.getWindow().setStatusBarColor(b.getInt("status_color"));
            toolbar.setTitle(getResources().getString(R.string.common_calculate_text));
            rlTop.setBackgroundColor(b.getInt("tool_bar_color"));
        } catch (Exception ex) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
            rlTop.setBackgroundColor(ContextCompat.getColor(this, R.color.blue));
        }
    }

    private void setToolBarProperties() {
        // Making the toolbar the action bar is what routes its back arrow to android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void initializeParams() {
        // The flag is set before setNumberPadText runs, because that method reads it to label the
        // decimal key.
        isCommaInsteadOfDot = CalculatorUtils.isCommaDecimalFormat();
        etInput.setInputType(InputType.TYPE_NULL);
        etResult.setInputType(InputType.TYPE_NULL);
        setToolBarProperties();
        setNumberPadText();
    }

    private void setNumberPadText() {
        tvZero.setText(dFormatWhole.format(0));
        tvOne.setText(dFormatWhole.format(1));
        tvTwo.setText(dFormatWhole.format(2));
        tvThree.setText(dFormatWhole.format(3));
        tvFour.setText(dFormatWhole.format(4));
        tvFive.setText(dFormatWhole.format(5));
        tvSix.setText(dFormatWhole.format(6));
        tvSeven.setText(dFormatWhole.format(7));
        tvEight.setText(dFormatWhole.format(8));
        tvNine.setText(dFormatWhole.format(9));

        // Only the comma case relabels the key; otherwise it keeps the label from the layout.
        if (isCommaInsteadOfDot) {
            tvDot.setText(",");
        }
    }

    @Override
    public void onClick(View v) {

        // Each key case passes the current input, the symbol to display, a plain form of it, a
        // flag and both fields to CalculatorUtils. For digits the displayed form comes from
        // dFormatWhole and the plain form is the ASCII digit.
        switch (v.getId()) {

            case R.id.rv_input:
                // The dialog opens after 300 ms, unless the screen is closing by then, and the
                // ticks do nothing. The input text is read when the timer finishes, not at the
                // click.
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (!isFinishing())
                            AppAlertDialog.ShowCommonAlertDialog(CalculatorActivity.this,
                                    toolbar.getTitle().toString(), etInput.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;

            case R.id.rv_result:
                // Same delayed dialog as for the input field, but it shows the result text read
                // when the timer finishes.
                new CountDownTimer(300, 150) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (!isFinishing())
                            AppAlertDialog.ShowCommonAlertDialog(CalculatorActivity.this,
                                    toolbar.getTitle().toString(), etResult.getText().toString(), getResources().getString(R.string.common_go_back_text));
                    }
                }.start();
                break;

            case R.id.rv_seven:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(7), "7", false, etInput, etResult);
                break;

            case R.id.rv_eight:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(8), "8", false, etInput, etResult);
                break;

            case R.id.rv_nine:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(9), "9", false, etInput, etResult);
                break;

            case R.id.rv_four:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(4), "4", false, etInput, etResult);
                break;

            case R.id.rv_five:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(5), "5", false, etInput, etResult);
                break;

            case R.id.rv_six:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(6), "6", false, etInput, etResult);
                break;

            case R.id.rv_one:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(1), "1", false, etInput, etResult);
                break;

            case R.id.rv_two:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(2), "2", false, etInput, etResult);
                break;

            case R.id.rv_three:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(3), "3", false, etInput, etResult);
                break;

            case R.id.rv_back_space:
                // Backspace uses the marker "del" in both text arguments instead of a character.
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        "del", "del", false, etInput, etResult);
                break;

            case R.id.rv_zero:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        dFormatWhole.format(0), "0", false, etInput, etResult);
                break;

            case R.id.rv_dot:
                // In comma locales the key displays "," but sends "." as the plain form, and this
                // is the only call that passes true. For example, a comma locale sends (",", ".",
                // true), while other locales send (".", ".", false).
                if (isCommaInsteadOfDot) {
                    CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                            ",", ".", true, etInput, etResult);
                } else {
                    CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                            ".", ".", false, etInput, etResult);
                }
                break;

            case R.id.rv_divide:
                // Division and multiplication use the Unicode signs ÷ and × in both text
                // arguments, not "/" and "*".
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        "\u00F7", "\u00F7", false, etInput, etResult);
                break;

            case R.id.rv_multiply:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        "\u00D7", "\u00D7", false, etInput, etResult);
                break;

            case R.id.rv_minus:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        "-", "-", false, etInput, etResult);
                break;

            case R.id.rv_plus:
                CalculatorUtils.setCalculatorInputAndResult(etInput.getText().toString(),
                        "+", "+", false, etInput, etResult);
                break;
        }

        // The cursor is moved to the end of both fields after every press, including dialog taps,
        // so the newest characters stay in view after the text is rewritten.
        etInput.setSelection(etInput.getText().length());
        etResult.setSelection(etResult.getText().length());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These values are static and would outlive the activity, so each new calculator starts
        // from "0". A rotation also destroys the activity but restores its input, so they are
        // reset only when the screen is really closing.
        if (isFinishing()) {
            CalculatorUtils.strFirstInputValueEnglish = "0";
            CalculatorUtils.strSecondInputValueEnglish = "0";
            CalculatorUtils.strResultValueEnglish = "0";
        }
    }

}
