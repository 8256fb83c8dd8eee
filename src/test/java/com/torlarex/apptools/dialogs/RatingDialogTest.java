/*
 * Drives the rating dialog on a CarLoanActivity host with a faked network state. The never-show
 * checkbox writes the given preference key both ways. With a network, the positive button sets the
 * key, launches a market view intent for the package and closes the dialog. When no app handles
 * that intent, it still closes without failing. With no network, it opens a no-internet dialog and
 * launches nothing.
 */
package com.torlarex.apptools.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garretor.smarttools.carloan.CarLoanActivity;
import com.torlarex.apptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Test
    public void checkboxAndProceedOnlineAndOffline() {
        Activity activity = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("rating", Activity.MODE_PRIVATE);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the dialog treat the device as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The package name becomes the id in the market link, and rate_never is the preference key
        // the dialog writes.
        RatingDialog rating = new RatingDialog(activity, prefs, activity, "com.garretor.smarttools", "rate_never");

        rating.displayRatingDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox never = (CheckBox) dialog.findViewById(R.id.cb_rating_never_show);
        // Each getBoolean default is the opposite of the expected value, so these checks pass only
        // if the click actually wrote the key.
        never.performClick();
        assertTrue(prefs.getBoolean("rate_never", false));
        never.performClick();
        assertFalse(prefs.getBoolean("rate_never", true));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Proceeding sets the key true even though the checkbox was just unchecked.
        assertTrue(prefs.getBoolean("rate_never", false));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.garretor.smarttools", market.getDataString());
        assertFalse(dialog.isShowing());

        // With no app for market links the launch fails quietly and the dialog closes.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Each call shows a new dialog, so the latest one is fetched again.
        rating.displayRatingDialog();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        rating.displayRatingDialog();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        assertEquals(activity.getString(R.string.no_internet_title_text), ((TextView) offline
                .findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.no_internet_message_text),
                ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        // The only launch was consumed above; neither the failed launch nor the offline attempt
        // queued another.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
