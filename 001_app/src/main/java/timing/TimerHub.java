package timing;

/** Holds the one sleep timer of the app. */
public final class TimerHub {

    public static final TimerState state = new TimerState();

    private TimerHub() {
    }
}
