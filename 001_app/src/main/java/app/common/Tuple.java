package app.common;

/** A holder of up to four values; each user says what its fields hold (the clock's format, listener and views, …). */
public final class Tuple {

    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public Tuple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
