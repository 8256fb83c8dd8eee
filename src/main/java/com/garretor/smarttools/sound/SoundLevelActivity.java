package com.garretor.smarttools.sound;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.garretor.smarttools.R;

/**
 * Sound level meter, opened by SoundStartActivity once the record-audio and storage permissions
 * are held. While the screen is in the foreground it records from the microphone and shows the
 * level of the latest samples in dB every 100 ms.
 */
public class SoundLevelActivity extends AppCompatActivity {

    private static final int SAMPLE_RATE = 44100;
    private static final int POLL_INTERVAL_MS = 100;

    Toolbar toolbar;
    TextView tvSoundLevelValue;

    private AudioRecord audioRecord;
    private short[] buffer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reads what the recorder holds without blocking, shows its level and polls again 100 ms later.
     */
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            int read = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
            if (read > 0) {
                showSoundLevel(read);
            }
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_sound_level);
        findAllViewByIds();
        setToolBarProperties();
        changeStatusBarColors();
    }

    private void findAllViewByIds() {
        toolbar = findViewById(R.id.tool_bar);
        tvSoundLevelValue = findViewById(R.id.tv_sound_level_value);
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sound_level_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void changeStatusBarColors() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.red_dark));
        }
    }

    /**
     * Level of the first count samples as 20·log10(rms), with rms below 1 counted as 1: silence
     * shows "0.0 dB" and a full-scale signal about "90.3 dB".
     */
    private void showSoundLevel(int count) {
        double sumOfSquares = 0;
        for (int i = 0; i < count; i++) {
            sumOfSquares += (double) buffer[i] * buffer[i];
        }
        double rms = Math.max(1, Math.sqrt(sumOfSquares / count));
        double decibels = 20 * Math.log10(rms);
        tvSoundLevelValue.setText(String.format("%.1f dB", decibels));
    }

    @Override
    protected void onResume() {
        super.onResume();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // The buffer size is in bytes; each 16-bit sample takes two.
        buffer = new short[bufferSize / 2];
        audioRecord.startRecording();
        handler.post(pollRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(pollRunnable);
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
