/*
 * Adapts a media3 HandlerWrapper to Executor, so each submitted task is queued on the handler's
 * thread instead of running in the caller.
 */
package app.dispatch;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

/** Runs each task on a media3 handler's thread. */
public final class HandlerExecutor implements Executor {
    private final HandlerWrapper handler;

    public HandlerExecutor(HandlerWrapper handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
