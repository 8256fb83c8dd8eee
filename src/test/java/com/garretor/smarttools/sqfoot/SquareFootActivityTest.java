/*
 * Fills the square-foot calculator's fields and reads the result dialog for rectangle, circle and
 * triangle shapes. The shape spinner chooses which input group is visible and which formula is
 * used. calculate() clicks the button, idles the looper, asserts the dialog title and returns the
 * message text.
 */
package com.garretor.smarttools.sqfoot;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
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
public class SquareFootActivityTest {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Every calculation is expected to open a dialog with this fixed title; the area and cost are
     * read from its message.
     */
    private static String calculate(Activity a) {
        a.findViewById(R.id.bt_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Square Feet Calculation", ((TextView) d.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rectangleAreaAndCost() {
        Activity a = Robolectric.buildActivity(SquareFootActivity.class).setup().get();
        // A width of 5 ft 6 in is 5.5 ft.
        type(a, R.id.et_wd_ft, "5");
        type(a, R.id.et_wd_in, "6");
        type(a, R.id.et_length_ft, "10");
        type(a, R.id.et_price_per_ft, "2");
        String msg = calculate(a);
        // 5.5 ft × 10 ft is 55 sq ft, and at 2 per sq ft the cost is 110, both shown with three
        // decimals.
        assertTrue(msg, msg.contains("55.000sq.ft") && msg.contains("$ 110.000"));
    }

    @Test
    public void spinnerSwitchesGroupAndFormula() {
        Activity a = Robolectric.buildActivity(SquareFootActivity.class).setup().get();
        Spinner spinner = a.findViewById(R.id.spinner_sq);
        // All three groups are filled up front; hidden fields keep their text, and only the
        // selected shape's fields are read.
        type(a, R.id.et_circle_ft, "10");
        type(a, R.id.et_base_ft, "8");
        type(a, R.id.et_height_ft, "5");

        spinner.setSelection(1);
        // Idling lets the selection listener change the groups' visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_square).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_circle).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_triangle).getVisibility());
        String msg = calculate(a);
        // The result is π × 5² ≈ 78.540, so the 10 ft entry is taken as a diameter; the empty
        // price gives a cost of 0.000, not a validation error.
        assertTrue(msg, msg.contains("78.540sq.ft") && msg.contains("$ 0.000"));

        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_circle).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_triangle).getVisibility());
        msg = calculate(a);
        // Base 8 and height 5 give ½ × 8 × 5 = 20.
        assertTrue(msg, msg.contains("20.000sq.ft"));
    }
}
