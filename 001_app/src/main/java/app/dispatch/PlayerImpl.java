package app.dispatch;

import android.os.Looper;

import androidx.media3.common.util.Clock;

/** The player's clock and playback looper, which its listeners run on. */
public class PlayerImpl {
    public Clock clock = Clock.DEFAULT;
    public Looper looper;

    public PlayerImpl(Looper looper) {
        this.looper = looper;
    }
}
