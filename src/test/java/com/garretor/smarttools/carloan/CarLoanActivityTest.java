/*
 * Fills the vehicle price, interest and month fields of the car loan screen, presses calculate and
 * reads the dialog that appears. A valid loan gives a dialog titled "Loan Calculation" whose
 * message holds the monthly payment, the total paid and the interest. An empty rate or zero months
 * gives "Invalid input" instead.
 */
package com.garretor.smarttools.carloan;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garretor.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarLoanActivityTest {

    /**
     * Idles the main looper after the click so that any posted work finishes, then returns the
     * latest dialog shown.
     */
    private static Dialog calculate(Activity a, String price, String rate, String months) {
        ((EditText) a.findViewById(R.id.et_vehicle)).setText(price);
        ((EditText) a.findViewById(R.id.et_interest)).setText(rate);
        ((EditText) a.findViewById(R.id.et_month)).setText(months);
        a.findViewById(R.id.bt_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void monthlyTotalAndInterest() {
        Activity a = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        Dialog d = calculate(a, "10000", "12", "12");
        assertEquals("Loan Calculation", text(d, android.support.v7.appcompat.R.id.alertTitle));
        String msg = text(d, android.R.id.message);
        // These figures match an annuity at 1 % a month, that is 12 read as a yearly rate: 10000 ×
        // 0.01 / (1 − 1.01^−12) ≈ 888.488, times 12 ≈ 10661.855, and less 10000 ≈ 661.855.
        assertTrue(msg, msg.contains("$ 888.488") && msg.contains("$ 10661.855")
                && msg.contains("$ 661.855"));
    }

    @Test
    public void emptyOrZeroFieldShowsValidation() {
        Activity a = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        // Both cases run on one activity; the first leaves the rate empty and the second sets the
        // months to 0.
        for (String[] in : new String[][]{{"10000", "", "12"}, {"10000", "12", "0"}}) {
            Dialog d = calculate(a, in[0], in[1], in[2]);
            assertEquals("Invalid input", text(d, android.support.v7.appcompat.R.id.alertTitle));
            // Closing each dialog keeps the first one from staying open under the second.
            d.dismiss();
        }
    }
}
