package com.garretor.smarttools.pedometer;

/**
 * Counts a step each time the acceleration magnitude rises above a threshold from below, at
 * least STEP_DELAY_NS after the previous step. Samples that stay above the threshold do not count
 * again, and a still phone (gravity alone, about 9.8 m/s²) never crosses it.
 */
public class SimpleStepDetector {

    /**
     * Magnitude in m/s² a stride must rise above.
     */
    private static final float STEP_THRESHOLD = 11.5f;

    /**
     * Minimum time between two steps: 250 ms in nanoseconds.
     */
    private static final long STEP_DELAY_NS = 250000000L;

    private StepListener listener;
    private boolean wasAboveThreshold = false;
    private long lastStepTimeNs = -STEP_DELAY_NS;

    public void registerListener(StepListener listener) {
        this.listener = listener;
    }

    /**
     * Takes one accelerometer sample; timeNs is the sensor timestamp in nanoseconds.
     */
    public void updateAccel(long timeNs, float x, float y, float z) {
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        boolean isAboveThreshold = magnitude > STEP_THRESHOLD;

        if (isAboveThreshold && !wasAboveThreshold && timeNs - lastStepTimeNs >= STEP_DELAY_NS) {
            lastStepTimeNs = timeNs;
            listener.step(timeNs);
        }
        wasAboveThreshold = isAboveThreshold;
    }
}
