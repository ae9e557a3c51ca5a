package app.dispatch;

import app.analytics.EventCollector;

/** The player's callbacks into its analytics collector. */
public final class PlayerCallbacks {

    public final EventCollector collector;

    public PlayerCallbacks(EventCollector collector) {
        this.collector = collector;
    }
}
