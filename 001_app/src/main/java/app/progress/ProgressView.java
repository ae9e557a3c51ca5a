package app.progress;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

/** A progress bar that, once shown, stays at least {@link #minShowTime} ms ({@link #shownAt}: when it was shown). */
public class ProgressView extends ProgressBar {

    public final long minShowTime;
    public long shownAt = -1;
    public final Runnable delayedShow = () -> {
        setVisibility(View.VISIBLE);
        shownAt = SystemClock.uptimeMillis();
    };
    public final HideRunnable delayedHide = new HideRunnable(this);

    public ProgressView(Context context, long minShowTime) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        this.minShowTime = minShowTime;
    }
}
