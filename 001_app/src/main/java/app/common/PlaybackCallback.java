package app.common;

/** A holder of up to four values; each user says what its fields hold (the clock's format, listener and views, …). */
public final class PlaybackCallback {

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public PlaybackCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
