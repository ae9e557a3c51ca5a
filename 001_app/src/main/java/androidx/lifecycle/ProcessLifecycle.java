package androidx.lifecycle;

/**
 * (lifecycle-process's process lifecycle, whose counters are internal, not public) the lifecycle of the app as a
 * whole: startedCounter screens started and resumedCounter resumed; pauseSent and stopSent tell whether pause and
 * stop were sent. A moment after the last screen pauses, DispatchRunnable 24 sends the pause and stop due.
 */
public final class ProcessLifecycle implements LifecycleOwner {

    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent = true;
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
