package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.listeners.StartupRunnable;
import com.github.ralmelia.spider.merge.task.TaskManager;

/** The settings' background refresh; while it runs, toasts are held back. */
public final class Refresher {

    public static volatile boolean running;

    /** The remote settings again every half hour. */
    public static void schedule() {
        TaskManager.getInstance().repeat(new StartupRunnable(5), 30, 30);
    }

    public static void refresh() {
        running = true;
        try {
            Init.checkConfigRemote();
        } finally {
            running = false;
        }
    }
}
