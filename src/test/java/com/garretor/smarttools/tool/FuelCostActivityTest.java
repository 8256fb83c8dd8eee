/*
 * Builds a fresh fuel-cost screen for each case, selects the distance, efficiency and price units,
 * types the three values and reads the resulting dialog. run() returns the title and the message.
 * assertResult requires the title "Result" and each given fragment to appear somewhere in the
 * message.
 */
package com.garretor.smarttools.tool;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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
public class FuelCostActivityTest {

    /** Picks the units, types the fields, clicks and returns the dialog's title and message. */
    private static String[] run(int distUnit, int effUnit, int priceUnit, String dist, String eff, String price) {
        Activity a = Robolectric.buildActivity(FuelCostActivity.class).setup().get();
        ((Spinner) a.findViewById(R.id.spinner_distance)).setSelection(distUnit);
        ((Spinner) a.findViewById(R.id.spinner_fuel_efficiency)).setSelection(effUnit);
        ((Spinner) a.findViewById(R.id.spinner_gas_price)).setSelection(priceUnit);
        // Idling lets the unit spinners' listeners run before the values are typed and the button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) a.findViewById(R.id.et_distance)).setText(dist);
        ((EditText) a.findViewById(R.id.et_fuel_efficiency)).setText(eff);
        ((EditText) a.findViewById(R.id.et_gas_price)).setText(price);
        a.findViewById(R.id.bt_calculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return new String[]{
                ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString(),
                ((TextView) d.findViewById(android.R.id.message)).getText().toString()};
    }

    private static void assertResult(String[] r, String... parts) {
        assertEquals("Result", r[0]);
        for (String p : parts) assertTrue(r[1], r[1].contains(p));
    }

    @Test
    public void kmKmplPerLiter() {
        // 100 km at 12.5 km per liter needs 8 liters; at 1.5 per liter that costs 12. 8 liters is
        // 2.113 US gallons (8 / 3.785).
        assertResult(run(0, 0, 0, "100", "12.5", "1.5"),
                ": 12.000 $", ": 8.000 liters", ": 2.113 gallons");
    }

    @Test
    public void unitBranches() {
        // 300 miles at 30 miles per gallon needs 10 gallons; at 3 per gallon that costs 30. 10
        // gallons is 37.854 liters, and the capital G in Gallons is matched exactly.
        assertResult(run(1, 1, 1, "300", "30", "3"),
                ": 30.000 $", ": 10.000 Gallons", ": 37.854 liters");
        // Efficiency position 2 with 8 over 100 km also yields 8 liters, which fits liters per 100
        // km.
        assertResult(run(0, 2, 0, "100", "8", "1.5"), ": 12.000 $", ": 8.000 liters");
    }

    @Test
    public void emptyOrZeroFieldShowsValidation() {
        // A blank field and a zero value both produce the validation dialog instead of a result.
        assertEquals("Invalid input", run(0, 0, 0, "100", "", "1.5")[0]);
        assertEquals("Invalid input", run(0, 0, 0, "100", "12.5", "0")[0]);
    }
}
