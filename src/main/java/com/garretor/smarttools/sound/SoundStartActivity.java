/*
 * Gates the sound level screen behind the record-audio and write-external-storage permissions.
 * onCreate styles the toolbar and status bar, then checks both permissions at once. If both are
 * held, it opens SoundLevelActivity and closes itself. Otherwise it requests both, first showing
 * an explanatory dialog when the system says a rationale is due. onRequestPermissionsResult then
 * either opens the sound level screen or shows a denial snackbar and closes; request code 202
 * links the request to that callback.
 */
package com.garretor.smarttools.sound;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garretor.smarttools.R;

public class SoundStartActivity extends AppCompatActivity {

    /**
     * Sent with every permission request here and matched in onRequestPermissionsResult so only
     * this screen's answer is handled.
     */
    public static final int MY_PERMISSIONS_REQUEST_AUDIO_STORAGE = 202;
    Toolbar toolbar;
    /**
     * Set to true only on the two paths that launch SoundLevelActivity.
     */
    boolean isRecordStoragePermissionGranted;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_dummy_sound_level);
        findAllViewByIds();
        setToolBarProperties();
        changeStatusBarColors();
        // Runs after the views are found because the denial snackbar in the result callback is
        // anchored on the toolbar.
        requestAudioStoragePermission(this);
    }

    private void findAllViewByIds() {

        toolbar = findViewById(R.id.tool_bar);
    }

    private void setToolBarProperties() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.sound_permission_text));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void changeStatusBarColors() {

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.red_dark));
        }
    }

    /**
     * Both permissions go in one array, so a single callback reports both; context is cast to
     * Activity, so callers must pass an Activity, as onCreate does with this.
     */
    private void requestAudioStoragePermission(final Context context) {

        final String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        boolean isRecordAudioNotGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
        boolean isStorageNotGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;

        // finish() after startActivity removes this screen, so Back from the sound level screen
        // does not return to it.
        if (!isRecordAudioNotGranted && !isStorageNotGranted) {

            isRecordStoragePermissionGranted = true;

            Intent soundLevelIntent = new Intent(this, SoundLevelActivity.class);
            startActivity(soundLevelIntent);
            finish();

        } else {

            // A rationale is due for either permission, so one dialog covers both.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getResources().getString(R.string.camera_storage_permission_hint));
                builder.setTitle(getResources().getString(R.string.permission_text));
                // The request is sent only when the user taps proceed; if the dialog is dismissed
                // another way, no request is made and the screen stays open.
                builder.setPositiveButton(getResources().getText(R.string.common_proceed_text), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST_AUDIO_STORAGE);
                    }
                });
                builder.show();
            } else {

                ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST_AUDIO_STORAGE);
            }
        }
    }

    /**
     * grantResults follows the order of the requested array: index 0 is RECORD_AUDIO and index 1
     * is WRITE_EXTERNAL_STORAGE. An empty array falls to the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_AUDIO_STORAGE: {

                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                    isRecordStoragePermissionGranted = true;

                    Intent soundLevelIntent = new Intent(this, SoundLevelActivity.class);
                    startActivity(soundLevelIntent);
                    finish();


                } else {

                    // The snackbar is shown and the activity finishes right away, so the user
                    // lands back on the previous screen.
                    Snackbar.make(toolbar, getResources().getString(R.string.permission_denied_text), Snackbar.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; super still gets the item.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
