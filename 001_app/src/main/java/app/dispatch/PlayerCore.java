package app.dispatch;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import app.analytics.EventCollector;
import app.model.ListItem;

import java.util.ArrayList;
import java.util.List;

/** A player with its analytics collector, and the entries it plays (the one playing selected), used on the thread that made it. */
public final class PlayerCore {

    public final Player player;
    public final EventCollector analytics;
    public final List<ListItem> entries = new ArrayList<>();
    private final Thread thread = Thread.currentThread();

    public PlayerCore(Player player, EventCollector analytics) {
        this.player = player;
        this.analytics = analytics;
    }

    public Timeline currentTimeline() {
        return player.getCurrentTimeline();
    }

    /** Throws unless called on the thread that made this core. */
    public void checkThread() {
        if (Thread.currentThread() != thread) throw new IllegalStateException("Player is accessed on the wrong thread");
    }
}
