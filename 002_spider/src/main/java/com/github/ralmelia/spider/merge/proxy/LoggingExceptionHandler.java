/*
 * Handles uncaught exceptions on worker threads. It logs the thread name and the exception
 * message, then adds the throwable to the error list of the RangeProxy that the creating factory
 * belongs to.
 */
package com.github.ralmelia.spider.merge.proxy;

import com.github.ralmelia.spider.merge.util.FileUtil;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final WorkerThreadFactory factory;

    public LoggingExceptionHandler(WorkerThreadFactory workerThreadFactory) {
        this.factory = workerThreadFactory;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        RangeProxy.getLogger().error(FileUtil.xorDecode(new byte[]{}, new byte[]{}), thread.getName(), e.getMessage());
        // Errors go to the proxy reached through this handler's factory, so each failure is
        // recorded with the transfer that owns the thread.
        RangeProxy.getErrors(factory.rangeProxy).add(e);
    }
}
