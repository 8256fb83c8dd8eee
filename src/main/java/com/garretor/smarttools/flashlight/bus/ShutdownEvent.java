/*
 * Immutable bus event carrying an error string, set once in the constructor.
 */
package com.garretor.smarttools.flashlight.bus;

public final class ShutdownEvent {

    private final String error;

    public ShutdownEvent(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
