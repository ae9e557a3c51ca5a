package app.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports that a screen is fully drawn (the activity library's reporter, whose members are internal): once no
 * part holds the report back ({@link #reporterCount} is 0), {@link #notifyReporter} runs the waiting callbacks once.
 */
public final class DrawReporter {

    public final List<Runnable> callbacks = new ArrayList<>();
    public int reporterCount;
    public boolean reported;

    public static void notifyReporter(DrawReporter reporter) {
        synchronized (reporter) {
            if (reporter.reported || reporter.reporterCount > 0) return;
            reporter.reported = true;
            for (Runnable callback : reporter.callbacks) callback.run();
            reporter.callbacks.clear();
        }
    }
}
