/*
 * Declares one no-argument callback, onAnimationStart, for implementers to supply.
 */
package com.garretor.smarttools.calculator;

public interface AnimatorListenerWrapper {

    void onAnimationStart();
}
