/*
 * Wraps media3's DefaultAnalyticsCollector to expose its protected helpers. newEventTime builds an
 * event time for the player's current media period. send passes an event with its flag on to the
 * registered listeners.
 */
package app.analytics;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import app.dispatch.PlayerCore;

/** The player's analytics collector, with the player and the queue of media periods it tracks. */
public final class EventCollector extends DefaultAnalyticsCollector {

    /**
     * The constructor leaves this null, so it must be set after construction.
     */
    public PlayerCore player;
    public final MediaPeriodQueue periodQueue = new MediaPeriodQueue();

    public EventCollector(Clock clock) {
        super(clock);
    }

    public AnalyticsListener.EventTime newEventTime() {
        return generateCurrentPlayerMediaPeriodEventTime();
    }

    public void send(AnalyticsListener.EventTime eventTime, int eventFlag, FormatEvent event) {
        sendEvent(eventTime, eventFlag, event);
    }
}
