/*
 * Receives a callback with the time of each detected step.
 */
package com.garretor.smarttools.pedometer;

public interface StepListener {
    public void step(long timeNs);
}
