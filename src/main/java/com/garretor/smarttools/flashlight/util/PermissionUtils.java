package com.garretor.smarttools.flashlight.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.garretor.smarttools.R;
import com.garretor.smarttools.flashlight.Constants;

/**
 * Permission utility
 *
 * @see    android.Manifest.permission
 */
@TargetApi (Build.VERSION_CODES.M)
public final class PermissionUtils {

    /***************************************************/
    //Camera Permission
    /***************************************************/

    /**
     * Permission to request
     */
    private final static String[] PERMISSION_CAMERA = {Manifest.permission.CAMERA};


    /**
     * Constructor.
     */
    private PermissionUtils() {
        // Throwing keeps the class from being instantiated even through reflection; it only holds
        // static helpers.
        throw new AssertionError();
    }


    /**
     * <p>Check the status of the camera hardware permission.</p>
     *
     * @return <code>true</code> if the camera permission is granted to this app,
     * <code>false</code> otherwise.
     */
    public static boolean hasCameraPermissions(@NonNull final Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * <p>Requests the camera hardware permission.</p>
     * <p>If an additional rationale should be displayed, the user has to launch the
     * request from a SnackBar that includes additional information.</p>
     */
    public static void requestCameraPermissions(@NonNull final Activity activity, @NonNull final View rootView) {
        // This is true only after the user has already denied the permission once without choosing
        // not to be asked again, so a first request always takes the else branch.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Snackbar.make(rootView, R.string.permission_rationale_camera, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(activity, R.color.accent))
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // The request is made only when the user taps the action;
                            // LENGTH_INDEFINITE keeps the bar visible until then. Every request
                            // here uses RESULT_PERMISSION_CAMERA, so the result callback cannot
                            // tell these calls apart.
                            activity.requestPermissions(PERMISSION_CAMERA, Constants.RESULT_PERMISSION_CAMERA);
                        }
                    })
                    .show();
        }
        else {
            // Camera permission has not been granted yet. Request it directly.
            activity.requestPermissions(PERMISSION_CAMERA, Constants.RESULT_PERMISSION_CAMERA);
        }
    }

    /**
     * <p>Requests the camera hardware permission.</p>
     * <p>If an additional rationale should be displayed, only a Toast with the
     * rationale is shown and no request is made.</p>
     */
    public static void requestCameraPermissions(@NonNull final Activity activity) {
        // Unlike the overload taking a view, this one makes no request when a rationale is due;
        // the caller must request again later.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            Toast.makeText(activity, R.string.permission_rationale_camera, Toast.LENGTH_LONG).show();
        }
        else {
            // Camera permission has not been granted yet. Request it directly.
            activity.requestPermissions(PERMISSION_CAMERA, Constants.RESULT_PERMISSION_CAMERA);
        }
    }
}
