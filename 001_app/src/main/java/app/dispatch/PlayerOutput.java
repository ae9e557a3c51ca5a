package app.dispatch;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** The player's listener of its video renderer. */
public final class PlayerOutput implements VideoRendererEventListener {

    public final PlayerCore player;

    public PlayerOutput(PlayerCore player) {
        this.player = player;
    }
}
