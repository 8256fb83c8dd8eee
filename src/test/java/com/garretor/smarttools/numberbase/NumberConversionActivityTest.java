/*
 * Drives the number conversion screen through its widgets under Robolectric and checks three
 * outcomes: the converted text, a toast for a digit outside the input base, and a validation
 * dialog for blank input. Each test builds a fresh activity with start() and then runs convert(),
 * which sets both base spinners, types the number, clicks convert and reads the output field after
 * the main looper has drained.
 */
package com.garretor.smarttools.numberbase;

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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumberConversionActivityTest {

    /**
     * Spinner arguments are item positions, not base values; the assertions below show 0 is
     * decimal, 1 binary, 2 octal and 3 hexadecimal.
     */
    private static String convert(Activity activity, String input, int inBase, int outBase) {
        ((Spinner) activity.findViewById(R.id.spinner_input_base)).setSelection(inBase);
        ((Spinner) activity.findViewById(R.id.spinner_output_base)).setSelection(outBase);
        // Selection callbacks are posted to the main looper, so idling here lets the screen pick
        // up both bases before the click reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_input_number)).setText(input);
        activity.findViewById(R.id.bt_convert).performClick();
        // Idling after the click lets anything the click posts, such as a toast or dialog, appear
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((EditText) activity.findViewById(R.id.et_output_number)).getText().toString();
    }

    private static Activity start() {
        return Robolectric.buildActivity(NumberConversionActivity.class).setup().get();
    }

    @Test
    public void convertsBetweenBases() {
        Activity activity = start();
        // 255 is 0xFF, so eight ones in binary.
        assertEquals("11111111", convert(activity, "255", 0, 1));
        // Hex 1F is 16 + 15 = 31.
        assertEquals("31", convert(activity, "1F", 3, 0));
        // Octal 777 is 511, which is 0x1ff; hexadecimal output comes back in lower case.
        assertEquals("1ff", convert(activity, "777", 2, 3));
    }

    @Test
    public void badBinaryDigitShowsToast() {
        Activity activity = start();
        // The digit 2 is outside binary, so the output field stays empty and the exact toast text
        // is pinned.
        assertEquals("", convert(activity, "102", 1, 0));
        assertEquals("Invalid SignalInputActivity, Expecting Binary number 0-1",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyInputShowsValidationDialog() {
        Activity activity = start();
        // Two spaces count as empty input and bring up the validation dialog instead of a result.
        convert(activity, "  ", 0, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Invalid input", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Please fill every field with a value other than zero.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
