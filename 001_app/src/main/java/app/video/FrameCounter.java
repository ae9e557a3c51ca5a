package app.video;

/** Counts the video frames handed on and not yet shown (DispatchRunnable 18 counts one as shown). */
public final class FrameCounter {

    public int pendingCount;
}
