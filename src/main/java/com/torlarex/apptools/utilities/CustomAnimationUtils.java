package com.torlarex.apptools.utilities;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations built in code.
 */
public class CustomAnimationUtils {

    /**
     * Shakes the view sideways a few times, e.g. to point at a field that needs input.
     */
    public static void shakeAnimate(Context context, View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }
}
