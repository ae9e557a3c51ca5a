package app.task;

import app.page.CachePage;

/** Hands a text to a screen on the main thread; kind 7: the cache page's size. */
public final class PayloadRunnable implements Runnable {

    private final Object target;
    private final String payload;
    private final int kind;

    public PayloadRunnable(Object target, String payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 7) ((CachePage) target).showSize(payload);
    }
}
