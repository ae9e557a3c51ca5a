package app.dispatch;

import app.util.ReleaseListener;

/** Runs a callback on its thread; kind 4 tells a ReleaseListener. */
public final class CallbackRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public CallbackRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ReleaseListener) target).onReleased();
    }
}
