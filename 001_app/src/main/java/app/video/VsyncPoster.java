package app.video;

import android.view.Choreographer;

/** Samples the display's vsync (DispatchRunnable 19 asks for the next one): the frame time of the last vsync. */
public final class VsyncPoster implements Choreographer.VsyncCallback {

    public final Choreographer choreographer;
    public long frameTimeNanos;

    public VsyncPoster(Choreographer choreographer) {
        this.choreographer = choreographer;
    }

    @Override
    public void onVsync(Choreographer.FrameData data) {
        frameTimeNanos = data.getFrameTimeNanos();
    }
}
