package app.spring;

import android.view.Choreographer;

/** Runs a task at the next display frame. */
public final class NextFrameCallback implements Choreographer.FrameCallback {

    private final Runnable task;

    public NextFrameCallback(Runnable task) {
        this.task = task;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        task.run();
    }
}
