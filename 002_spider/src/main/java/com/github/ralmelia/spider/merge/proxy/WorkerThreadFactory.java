/*
 * Creates plain threads for one RangeProxy. Each thread gets its own LoggingExceptionHandler, so
 * that its uncaught failures are logged and collected in that proxy's error list.
 */
package com.github.ralmelia.spider.merge.proxy;

import java.util.concurrent.ThreadFactory;

final class WorkerThreadFactory implements ThreadFactory {
    final RangeProxy rangeProxy;

    WorkerThreadFactory(RangeProxy rangeProxy) {
        this.rangeProxy = rangeProxy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setUncaughtExceptionHandler(new LoggingExceptionHandler(this));
        return thread;
    }
}
