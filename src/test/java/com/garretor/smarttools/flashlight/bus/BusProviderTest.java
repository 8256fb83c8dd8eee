/*
 * Registers a subscriber on the bus from BusProvider, posts one torch state event and one toggle
 * request, and checks that both arrive with their values intact.
 */
package com.garretor.smarttools.flashlight.bus;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BusProviderTest {

    static class Subscriber {
        TorchStateEvent torch;
        ToggleRequestEvent toggle;

        @Subscribe
        public void onTorch(TorchStateEvent event) {
            torch = event;
        }

        @Subscribe
        public void onToggle(ToggleRequestEvent event) {
            toggle = event;
        }
    }

    @Test
    public void postedEventsReachSubscriber() {
        Subscriber subscriber = new Subscriber();
        BusProvider.getBus().register(subscriber);
        try {
            BusProvider.getBus().post(new TorchStateEvent(true));
            BusProvider.getBus().post(new ToggleRequestEvent(false, true));
        } finally {
            // Unregistering in finally keeps the subscriber off the bus even when a post throws.
            BusProvider.getBus().unregister(subscriber);
        }
        // These checks can run after unregister because Otto delivers each event inside post, on
        // the posting thread.
        assertTrue(subscriber.torch.getState());
        assertFalse(subscriber.toggle.getRequestedState());
        assertTrue(subscriber.toggle.getPersistence());
    }
}
