package com.garretor.smarttools.flashlight.bus;

/**
 * Intra-process event used to request the current Torch state
 */
public final class StateRequestEvent {
}
