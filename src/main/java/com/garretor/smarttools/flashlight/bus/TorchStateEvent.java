/*
 * Immutable bus event carrying one boolean torch state, fixed at construction.
 */
package com.garretor.smarttools.flashlight.bus;

public final class TorchStateEvent {

    private final boolean state;

    public TorchStateEvent(boolean state) {
        this.state = state;
    }

    public boolean getState() {
        return state;
    }
}
