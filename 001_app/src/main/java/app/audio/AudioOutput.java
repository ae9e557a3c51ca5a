package app.audio;

import java.util.concurrent.ExecutorService;

/** The audio output's track releases: the executor that releases old audio tracks and how many wait for it. */
public final class AudioOutput {

    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
