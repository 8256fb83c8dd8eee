/*
 * Sets the from and to dates through the screen's DatePickerDialogs, then checks the buttons'
 * labels and the contents of the difference dialog. pick() opens the picker with a button, sets
 * the date, presses OK and idles the looper. The second test switches the default time zone to one
 * with a daylight-saving change and restores the old zone in finally.
 */
package com.garretor.smarttools.tool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.garretor.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DateCalculatorActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The month is zero-based as in DatePicker, so 0 is January.
     */
    private static void pick(Activity activity, int button, int year, int month, int day) {
        activity.findViewById(button).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spanBetweenPickedDates() {
        Activity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
        // Both buttons start labelled with today's date in dd-MMMM-yyyy form in the default
        // locale.
        String today = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, text(activity, R.id.bt_from_date));
        assertEquals(today, text(activity, R.id.bt_to_date));

        pick(activity, R.id.bt_from_date, 2024, 0, 1);
        pick(activity, R.id.bt_to_date, 2025, 1, 5);
        assertEquals("01-January-2024", text(activity, R.id.bt_from_date));
        assertEquals("05-February-2025", text(activity, R.id.bt_to_date));

        activity.findViewById(R.id.bt_calculate_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Date Difference", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // From 2024-01-01 to 2025-02-05 there are 366 + 31 + 4 = 401 days, 401 × 24 = 9624 hours
        // and 9624 × 60 = 577440 minutes. That is 1 whole year and 13 whole months. Every line,
        // including the last, ends in a newline.
        assertEquals("1 Years\n13 Months\n401 Days\n9624 Hours\n577440 Minutes\n",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void spanAcrossDaylightSavingChangeKeepsWholeDays() {
        TimeZone zone = TimeZone.getDefault();
        // Months 2 and 3 are March and April, and this zone's clocks move forward within that
        // span.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Activity activity = Robolectric.buildActivity(DateCalculatorActivity.class).setup().get();
            pick(activity, R.id.bt_from_date, 2024, 2, 1);
            pick(activity, R.id.bt_to_date, 2024, 3, 1);
            activity.findViewById(R.id.bt_calculate_date).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The result stays at 31 days, 744 = 31 × 24 hours and 44640 minutes, even though one
            // clock hour is skipped in between.
            assertEquals("0 Years\n1 Months\n31 Days\n744 Hours\n44640 Minutes\n", ((TextView) ShadowDialog
                    .getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        } finally {
            // The default zone is JVM-wide, so it is restored for later tests.
            TimeZone.setDefault(zone);
        }
    }
}
