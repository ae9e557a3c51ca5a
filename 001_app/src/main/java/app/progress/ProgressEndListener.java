package app.progress;

/** Told when the spring animation of a progress view's level comes to rest (DispatchRunnable 16 hides a full one). */
public final class ProgressEndListener {

    public final ProgressView view;

    public ProgressEndListener(ProgressView view) {
        this.view = view;
    }
}
