/*
 * Exercises isFieldNotEmpty on a TextInputLayout and EditText attached to a running
 * CarLoanActivity, which serves only as a host window. An empty field returns false, sets the
 * layout's error, takes focus and shows a snackbar with the same message. After text is typed, the
 * same call returns true and clears the error.
 */
package com.garretor.smarttools.utils;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garretor.smarttools.R;
import com.garretor.smarttools.carloan.CarLoanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnitConverterUtilsTest {

    @Test
    public void emptyFieldIsFlaggedAndFilledFieldCleared() {
        Activity activity = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        TextInputLayout layout = new TextInputLayout(activity);
        EditText field = new EditText(activity);
        layout.addView(field);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layout);
        // The expected text comes from the resource rather than a literal, so it follows the
        // string resource.
        String message = activity.getString(R.string.field_empty_validation);

        assertFalse(UnitConverterUtils.isFieldNotEmpty(activity, field, layout));
        assertEquals(message, layout.getError().toString());
        assertTrue(field.hasFocus());
        // the snackbar is added to the content view once its manager shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView bar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(message, bar.getText().toString());

        // The same layout is reused, so the true result must also remove the error set above.
        field.setText("12");
        assertTrue(UnitConverterUtils.isFieldNotEmpty(activity, field, layout));
        assertNull(layout.getError());
    }
}
