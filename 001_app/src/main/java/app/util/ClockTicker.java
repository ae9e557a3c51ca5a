package app.util;

import android.widget.TextView;

import java.time.format.DateTimeFormatter;
import java.util.List;

import app.common.Tuple;

/** A clock: each tick (DispatchRunnable 12) tells the listener and shows the time, formatted, in the text views. */
public final class ClockTicker {

    /** first: the time format, second: the listener (or null), third: the text views. */
    public final Tuple clock;

    public ClockTicker(DateTimeFormatter format, TickListener listener, List<TextView> views) {
        this.clock = new Tuple(format, listener, views);
    }
}
