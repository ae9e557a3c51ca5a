package app.holder;

/** Hands a screen or dialog to a job posted for later (DispatchRunnable 2 and 3). */
public final class TargetHolder {

    public final Object target;

    public TargetHolder(Object target) {
        this.target = target;
    }
}
