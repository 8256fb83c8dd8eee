/*
 * Immutable bus event carrying one persistence flag, fixed at construction.
 */
package com.garretor.smarttools.flashlight.bus;

public final class PersistenceChangeEvent {

    private final boolean state;

    public PersistenceChangeEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
