/*
 * Hands out one process-wide Otto Bus, so every getBus caller posts to and subscribes on the same
 * instance.
 */
package com.garretor.smarttools.flashlight.bus;

import com.squareup.otto.Bus;

public final class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }

    /**
     * Throws so the holder can't be instantiated, even by reflection.
     */
    private BusProvider() {
        throw new AssertionError();
    }
}
