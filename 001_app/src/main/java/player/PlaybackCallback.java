package player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The player screen's playback view: a plain View. */
public class PlaybackCallback extends View {

    public PlaybackCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
