/*
 * Walks the camera permission helper through its cases, with the car loan screen serving only as a
 * host activity. While no rationale is due, it requests CAMERA with code 0. Once a rationale is
 * due, the form without a view shows it as a toast, and the form with a view shows it in a
 * snackbar whose OK action makes the request. Granting the permission then makes the check pass.
 */
package com.garretor.smarttools.flashlight.util;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garretor.smarttools.R;
import com.garretor.smarttools.carloan.CarLoanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void cameraPermissionRequestedOrExplained() {
        Activity activity = Robolectric.buildActivity(CarLoanActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        String rationale = activity.getString(R.string.permission_rationale_camera);
        assertFalse(PermissionUtils.hasCameraPermissions(activity));

        PermissionUtils.requestCameraPermissions(activity, root);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // With no rationale due, the request goes out at once with request code 0.
        assertEquals(0, request.requestCode);

        // From here on, the framework reports that a rationale should be shown for CAMERA.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionUtils.requestCameraPermissions(activity);
        // The form without a view explains with a toast that holds the rationale string.
        assertEquals(rationale, ShadowToast.getTextOfLatestToast());
        PermissionUtils.requestCameraPermissions(activity, root);
        // Half a second of clock time lets the snackbar appear before its text view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rationale, ((TextView) activity
                .findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The last request is still the earlier object, so showing the snackbar made no new
        // request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        // the bar's OK action makes the request (and dismisses the indefinite bar)
        TextView ok = (TextView) activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A new request object, again with code 0, shows that the OK action asked once more.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granting through the application shadow is what turns the check to true.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasCameraPermissions(activity));
    }
}
