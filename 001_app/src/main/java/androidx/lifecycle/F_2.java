package androidx.lifecycle;

/**
 * (lifecycle-process's process lifecycle, whose counters are internal, under its build name) the lifecycle of the
 * app as a whole: i screens started and n resumed; o and p tell whether pause and stop were sent; r is its
 * registry. A moment after the last screen pauses, DispatchRunnable 24 sends the pause and stop due.
 */
public final class F_2 implements LifecycleOwner {

    public int i;
    public int n;
    public boolean o = true;
    public boolean p = true;
    public final LifecycleRegistry r = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return r;
    }
}
