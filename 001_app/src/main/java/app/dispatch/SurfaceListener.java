package app.dispatch;

import androidx.media3.common.Player;

/** A player that draws on a video surface (DispatchRunnable 21 takes the surface away from it). */
public final class SurfaceListener {

    public final Player player;

    public SurfaceListener(Player player) {
        this.player = player;
    }
}
