package app.activity;

/** Holds a task to run once its screen is ready (DispatchRunnable 28 runs and clears it). */
public final class PendingTaskExecutor {

    public Runnable pendingTask;
}
