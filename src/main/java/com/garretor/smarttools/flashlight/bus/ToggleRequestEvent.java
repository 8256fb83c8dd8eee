package com.garretor.smarttools.flashlight.bus;

/**
 * Request to switch the torch to a given state along with a persistence choice.
 */
public final class ToggleRequestEvent {

    private final boolean requestedState;
    private final boolean persistence;
    /**
     * Only mutable field; it defaults to false until setProduced is called.
     */
    private boolean produced;

    /**
     * Request to toggle the Torch
     * @param requestedState the requested Torch state
     * @param persistence    the persistence state requested
     */
    public ToggleRequestEvent(boolean requestedState, boolean persistence) {
        this.requestedState = requestedState;
        this.persistence = persistence;
    }

    public boolean getRequestedState() {
        return requestedState;
    }

    public boolean getPersistence() {
        return persistence;
    }

    public boolean isProduced() {
        return produced;
    }

    public void setProduced(boolean produced) {
        this.produced = produced;
    }
}
