/*
 * Feeds the step detector hand-built accelerometer samples with nanosecond timestamps and counts
 * listener callbacks, checking both the level that triggers a step and the shortest gap allowed
 * between two steps.
 */
package com.garretor.smarttools.pedometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleStepDetectorTest {

    /**
     * Nanoseconds per millisecond, since updateAccel takes timestamps in nanoseconds.
     */
    private static final long MS = 1000000L;
    private int steps;

    @Test
    public void thresholdAndMinimumInterval() {
        SimpleStepDetector detector = new SimpleStepDetector();
        detector.registerListener(timeNs -> steps++);
        for (int i = 0; i < 50; i++) {
            // The magnitude alternates between about 9.76 (6.9, 6.9) and 9.90 (6.9, 7.1); jitter
            // this close to gravity must not count as a step.
            detector.updateAccel(i * 20 * MS, 0f, 6.9f, i % 2 == 0 ? 6.9f : 7.1f);
        }
        assertEquals(0, steps);
        for (int i = 0; i < 20; i++) {
            // 20 samples held at 14 over 380 ms count as a single step, not one per sample.
            detector.updateAccel((1000 + i * 20) * MS, 0f, 0f, 14f);
        }
        assertEquals(1, steps);
        detector.updateAccel(1400 * MS, 0f, 0f, 9.8f);
        detector.updateAccel(1450 * MS, 0f, 0f, 14f);
        detector.updateAccel(1500 * MS, 0f, 0f, 9.8f);
        // The rises at 1450 and 1550 ms are 100 ms apart and add only one step between them.
        detector.updateAccel(1550 * MS, 0f, 0f, 14f);
        assertEquals(2, steps);
        detector.updateAccel(1600 * MS, 0f, 0f, 9.8f);
        // This rise at 1750 ms comes 200 ms after the last one and counts again.
        detector.updateAccel(1750 * MS, 0f, 0f, 14f);
        assertEquals(3, steps);
    }
}
