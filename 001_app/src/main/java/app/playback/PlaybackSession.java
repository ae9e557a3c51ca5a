/*
 * Turns the player's state into a PlaybackStateCompat on each refreshState call. Nothing here
 * listens to the player, so the session only changes when refreshState is called.
 */
package app.playback;

import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.common.Player;

/** The media session that shows what the player does; {@link #refreshState()} gives it the player's state now. */
public final class PlaybackSession {

    private final MediaSessionCompat session;
    private final Player player;

    public PlaybackSession(MediaSessionCompat session, Player player) {
        this.session = session;
        this.player = player;
    }

    public void refreshState() {
        int state;
        // For example, STATE_READY with playWhenReady false reports PAUSED, and STATE_IDLE falls
        // to the default case and reports NONE.
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        // The position and speed let controllers extrapolate progress between updates. The actions
        // advertise play/pause, seeking and stop.
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_STOP)
                .setState(state, player.getCurrentPosition(), player.getPlaybackParameters().speed).build());
    }
}
