/*
 * Replaces the microphone with a ShadowAudioRecord source that fills buffers with a square wave of
 * settable amplitude, lets the screen sample it in 200 ms steps of the main looper, and checks the
 * shown level in dB rises with amplitude and freezes after pause. The source is cleared after each
 * test.
 */
package com.garretor.smarttools.sound;

import android.widget.TextView;

import com.garretor.smarttools.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundLevelActivityTest {

    /**
     * The source reads this field on every call, so changing it between idles changes what the
     * next reads return.
     */
    private short amplitude;

    @After
    public void clearSource() {
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void louderSamplesShowHigherLevel() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // Alternating +amplitude and -amplitude gives every sample the same magnitude,
                    // so the RMS equals the amplitude.
                    buffer[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                // Reports the whole request as filled.
                return size;
            }
        });
        amplitude = 100;
        ActivityController<SoundLevelActivity> controller = Robolectric.buildActivity(SoundLevelActivity.class).setup();
        TextView level = controller.get().findViewById(R.id.tv_sound_level_value);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Amplitude 100 shows 40.0 dB and 10000 shows 80.0 dB, consistent with 20 ×
        // log10(amplitude).
        assertEquals("40.0 dB", level.getText().toString());
        amplitude = 10000;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("80.0 dB", level.getText().toString());

        // After pause no new readings reach the label, so it keeps 80.0 dB even though the source
        // now gives 100.
        controller.pause();
        amplitude = 100;
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("80.0 dB", level.getText().toString());
    }
}
