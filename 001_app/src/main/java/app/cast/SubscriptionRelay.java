package app.cast;

import org.jupnp.support.lastchange.EventedValue;

/** Relays the events of a UPnP subscription (the renderer's last changes) to the cast screen's listener. */
public final class SubscriptionRelay {

    public final Listener listener;

    public SubscriptionRelay(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onEvent(String subscriptionId, EventedValue<?> value);
    }
}
