/*
 * Runs the pedometer screen against a shadow accelerometer and checks steps, distance, speed,
 * elapsed time, pausing, the controls lock and leaving. setUp clears the static step count and
 * registers the fake sensor with the sensor manager before the activity is built. walk() advances
 * the main looper clock and then sends a synthetic sample stamped with the new elapsed time.
 * Because of that order, step timing and the screen's timer messages share one virtual clock.
 */
package com.garretor.smarttools.pedometer;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.garretor.smarttools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPedometerActivityTest {

    private SensorManager sensorManager;
    private Sensor accel;
    private ActivityController<NewPedometerActivity> controller;
    private NewPedometerActivity activity;

    @Before
    public void setUp() {
        // iStepCount is static, so it would carry over from an earlier test in the same JVM unless
        // zeroed before each activity starts.
        NewPedometerActivity.iStepCount = 0;
        sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before setup() so it is already present when the activity asks the
        // sensor manager for an accelerometer.
        shadowOf(sensorManager).addSensor(accel);
        controller = Robolectric.buildActivity(NewPedometerActivity.class).setup();
        activity = controller.get();
    }

    /** Samples every 20 ms: 9.8 m/s² at rest, each 500 ms stride a rise to 14 m/s² for 100 ms. */
    private void walk(int strides) {
        // 25 samples of 20 ms make one 500 ms stride; the first 5 samples (100 ms) read 14 on z
        // and the other 20 read 9.8.
        for (int i = 0; i < strides * 25; i++) {
            // Advancing the clock first also runs any timer messages that fall due, and the
            // timestamp taken next reflects the advanced time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accel).setTimestamp(SystemClock.elapsedRealtimeNanos())
                    .setValues(new float[]{0.5f, 1f, i % 25 < 5 ? 14f : 9.8f}).build());
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsStridesAndRunsTheTimer() {
        // The duration starts at zero in H:MM:SS form.
        assertEquals("0:00:00", text(R.id.tv_pedometer_duration_value));
        walk(13);
        assertEquals("13", text(R.id.tv_steps_value));
        // Distance is shown with three decimals.
        assertEquals("0.008", text(R.id.tv_distance_value));
        // Only a lower bound is checked for speed.
        assertTrue(Double.parseDouble(text(R.id.tv_speed_value)) > 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // walk(13) covers 13 × 0.5 s = 6.5 s; with 2 s more, 8.5 s have passed, and the display
        // shows 8 whole seconds.
        assertEquals("0:00:08", text(R.id.tv_pedometer_duration_value));
    }

    @Test
    public void pausesAndLocks() {
        // The first click on play/pause pauses counting, so samples sent during walk(3) add no
        // steps.
        activity.findViewById(R.id.fab_pedometer_play_pause).performClick();
        walk(3);
        assertEquals("0", text(R.id.tv_steps_value));
        // Leaving the app and coming back keeps the session paused.
        controller.pause().resume();
        walk(3);
        assertEquals("0", text(R.id.tv_steps_value));
        // A second click resumes counting, and two strides give 2.
        activity.findViewById(R.id.fab_pedometer_play_pause).performClick();
        walk(2);
        assertEquals("2", text(R.id.tv_steps_value));

        ((TextView) activity.findViewById(R.id.switch_lock)).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(activity.findViewById(android.support.design.R.id.snackbar_text));
        activity.findViewById(R.id.fab_pedometer_play_pause).performClick();
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.controls_locked_text), text(android.support.design.R.id.snackbar_text));
        assertNull(ShadowDialog.getLatestDialog());
        walk(1);
        assertEquals("3", text(R.id.tv_steps_value));

        ((TextView) activity.findViewById(R.id.switch_lock)).performClick();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rv_proceed_container).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // The timer stops with the session, and the next session counts from zero.
        assertFalse(activity.mHandler.hasMessages(activity.MSG_UPDATE_TIMER));
        // The earlier activity has finished, and a new one built now shows a step count of zero.
        activity = Robolectric.buildActivity(NewPedometerActivity.class).setup().get();
        assertEquals("0", text(R.id.tv_steps_value));
    }
}
