/*
 * Checks the permission gate in front of the sound meter. Without both permissions the screen
 * requests them; a result with any denial shows a snackbar and finishes without starting anything.
 * When both are already granted, it starts SoundLevelActivity and finishes straight away.
 */
package com.garretor.smarttools.sound;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundStartActivityTest {

    /**
     * assertArrayEquals compares in order, so this must match the order the activity requests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void handsOverWhenGrantedClosesWhenRefused() {
        SoundStartActivity refused = Robolectric.buildActivity(SoundStartActivity.class).setup().get();
        assertFalse(refused.isFinishing());
        assertArrayEquals(PERMISSIONS, shadowOf(refused).getLastRequestedPermission().requestedPermissions);
        // Drains the started-activity queue so the later null check sees only what the permission
        // result caused.
        shadowOf(refused).getNextStartedActivity();
        // Audio granted but storage denied still counts as a refusal.
        refused.onRequestPermissionsResult(SoundStartActivity.MY_PERMISSIONS_REQUEST_AUDIO_STORAGE, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The snackbar is shown through the main looper.
        shadowOf(getMainLooper()).idle();
        TextView snackbar = refused.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Permission denied", snackbar.getText().toString());
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // Granting at the application level before building the second activity lets it skip the
        // request and hand over at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SoundStartActivity granted = Robolectric.buildActivity(SoundStartActivity.class).setup().get();
        assertEquals(SoundLevelActivity.class.getName(),
                shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.isFinishing());
    }
}
