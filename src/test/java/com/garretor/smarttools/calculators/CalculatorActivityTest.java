/*
 * Drives the calculator screen by clicking its key views, then checks the expression field, the
 * live result field and the value that accept returns. Each test resets the static operands and
 * starts a fresh activity. After each key the main looper runs, and the tests cover rotation,
 * division by zero, a trailing point, backspace and a real long press.
 */
package com.garretor.smarttools.calculators;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garretor.smarttools.R;
import com.torlarex.apptools.utilities.CalculatorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private CalculatorActivity activity;

    @Before
    public void startCalculator() {
        // CalculatorUtils keeps the operands in static fields.
        CalculatorUtils.strFirstInputValueEnglish = "0";
        // The reset comes before the activity is built, so values left by an earlier test don't
        // carry into the new screen.
        CalculatorUtils.strSecondInputValueEnglish = "0";
        CalculatorUtils.strResultValueEnglish = "0";
        activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    private void press(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            // Idling after each click runs any work the click posted before the next key is
            // pressed.
            shadowOf(getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void keysShowResultAndAcceptReturnsIt() {
        press(R.id.rv_one, R.id.rv_two, R.id.rv_plus, R.id.rv_three);
        assertEquals("12+3", text(R.id.et_input));
        // The result field updates as keys are pressed, without any equals key, and shows two
        // decimal places.
        assertEquals("15.00", text(R.id.et_result));

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // The accept item is taken from the toolbar menu and passed in directly, not tapped.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_accept));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned extra is "15.0", not the displayed "15.00".
        assertEquals("15.0", shadowOf(activity).getResultIntent().getStringExtra("calculator_result"));
    }

    @Test
    public void acceptAfterRotationReturnsTheResult() {
        // This test needs its own controller, because recreate() is called on it, so it replaces
        // the activity built in startCalculator.
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        activity = controller.get();
        press(R.id.rv_one, R.id.rv_two, R.id.rv_plus, R.id.rv_three);
        // recreate() destroys the activity and builds a new one, as a configuration change does,
        // so the expression must survive it.
        activity = controller.recreate().get();
        assertEquals("12+3", text(R.id.et_input));

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.action_accept));
        assertEquals("15.0", shadowOf(activity).getResultIntent().getStringExtra("calculator_result"));
    }

    @Test
    public void divideByZeroShowsZero() {
        press(R.id.rv_eight, R.id.rv_divide, R.id.rv_zero);
        // The input field shows the divide sign ÷, not "/".
        assertEquals("8\u00F70", text(R.id.et_input));
        // Dividing by zero puts "0.0" in the result field, with one decimal place where the other
        // results show two.
        assertEquals("0.0", text(R.id.et_result));
    }

    @Test
    public void keyAfterOperandEndingInPointIsKept() {
        press(R.id.rv_five, R.id.rv_dot, R.id.rv_plus, R.id.rv_three);
        // An operand ending in a point is kept as typed and "5." counts as 5, so 5 + 3 gives
        // "8.00".
        assertEquals("5.+3", text(R.id.et_input));
        assertEquals("8.00", text(R.id.et_result));
    }

    @Test
    public void backspaceDeletesAndLongPressStartsOver() {
        press(R.id.rv_one, R.id.rv_two, R.id.rv_plus, R.id.rv_three, R.id.rv_back_space);
        assertEquals("12+", text(R.id.et_input));
        // Once the "3" is deleted, the result falls back to the first operand, 12.
        assertEquals("12.00", text(R.id.et_result));

        // A real long press: down, held past the long-press timeout, then up.
        View backSpace = activity.findViewById(R.id.rv_back_space);
        // obtain takes the down time, event time, action, x, y and meta state; the press lands at
        // (5, 5), inside the view.
        backSpace.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the clock by one second passes the long-press timeout, so the input is already
        // cleared while the finger is still down.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", text(R.id.et_input));
        // The release that follows must neither restore nor add anything, as the next check shows.
        backSpace.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(R.id.et_input));
        press(R.id.rv_five, R.id.rv_plus, R.id.rv_one);
        // 5 + 1 gives "6.00", so nothing of the cleared 12 is left in the operands.
        assertEquals("6.00", text(R.id.et_result));
    }
}
