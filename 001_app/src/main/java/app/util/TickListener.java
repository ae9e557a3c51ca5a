package app.util;

/** Told of each tick of a clock, with the time in milliseconds. */
public interface TickListener {
    void onTick(long time);
}
