/*
 * Contract for a switchable light: toggle sets the state and isOn reports it, with init and
 * tearDown as lifecycle hooks.
 */
package com.garretor.smarttools.flashlight.core;

public interface Torch {

    void init();
    void tearDown();
    void toggle(boolean on);
    boolean isOn();
}
