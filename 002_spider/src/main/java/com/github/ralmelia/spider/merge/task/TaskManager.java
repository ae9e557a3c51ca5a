package com.github.ralmelia.spider.merge.task;

import com.github.ralmelia.spider.merge.listeners.StartupRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The plug-in's repeating background jobs; reset stops those of an earlier start. */
public final class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();
    private ScheduledExecutorService executor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        if (executor != null) executor.shutdownNow();
        executor = null;
    }

    /** The update check, a minute after the start and then daily. */
    public synchronized void init() {
        repeat(new StartupRunnable(7), 1, 24 * 60);
    }

    public synchronized void repeat(Runnable job, long delayMinutes, long periodMinutes) {
        if (executor == null) executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleWithFixedDelay(job, delayMinutes, periodMinutes, TimeUnit.MINUTES);
    }
}
