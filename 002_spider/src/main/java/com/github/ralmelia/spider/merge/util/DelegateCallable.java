package com.github.ralmelia.spider.merge.util;

import java.util.concurrent.Callable;

/** One of the tasks {@link AppUtils#invokeAny} races: runs the task it wraps. */
public final class DelegateCallable implements Callable<Object> {

    private final Callable<?> task;

    public DelegateCallable(Callable<?> task) {
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        return task.call();
    }
}
