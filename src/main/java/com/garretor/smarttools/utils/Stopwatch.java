package com.garretor.smarttools.utils;

import android.os.SystemClock;

import java.util.Locale;

/**
 * Elapsed-time counter on SystemClock.elapsedRealtime(). Time spent paused is not counted, and
 * after stop the elapsed time stays frozen. The getters split it into hours, minutes within the
 * hour and seconds within the minute, e.g. 3725 s gives "1", "02" and "05".
 */
public class Stopwatch {

    private long startTime = 0;
    private long stopTime = 0;
    private long pauseStartTime = 0;
    private long pausedDuration = 0;
    private boolean running = false;
    private boolean paused = false;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        pausedDuration = 0;
        running = true;
        paused = false;
    }

    public void stop() {
        if (paused) {
            resume();
        }
        stopTime = SystemClock.elapsedRealtime();
        running = false;
    }

    public void pause() {
        if (running && !paused) {
            pauseStartTime = SystemClock.elapsedRealtime();
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            pausedDuration += SystemClock.elapsedRealtime() - pauseStartTime;
            paused = false;
        }
    }

    /**
     * Counted milliseconds: up to now while running, up to the pause while paused, up to the stop
     * once stopped.
     */
    private long getElapsedTime() {
        long endTime;
        if (!running) {
            endTime = stopTime;
        } else if (paused) {
            endTime = pauseStartTime;
        } else {
            endTime = SystemClock.elapsedRealtime();
        }
        return endTime - startTime - pausedDuration;
    }

    public String getElapsedTimeHour() {
        return String.valueOf(getElapsedTime() / 3600000);
    }

    public String getElapsedTimeMin() {
        return String.format(Locale.US, "%02d", (getElapsedTime() / 60000) % 60);
    }

    public String getElapsedTimeSecs() {
        return String.format(Locale.US, "%02d", (getElapsedTime() / 1000) % 60);
    }
}
