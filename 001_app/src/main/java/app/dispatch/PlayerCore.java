package app.dispatch;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

import app.analytics.EventCollector;

/** A player with its analytics collector. */
public final class PlayerCore {

    public final Player player;
    public final EventCollector analytics;

    public PlayerCore(Player player, EventCollector analytics) {
        this.player = player;
        this.analytics = analytics;
    }

    public Timeline currentTimeline() {
        return player.getCurrentTimeline();
    }
}
