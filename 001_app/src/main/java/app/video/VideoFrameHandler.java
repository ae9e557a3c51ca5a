package app.video;

/** Hands decoded video frames to their output (DispatchRunnable 17 has it show the next one). */
public final class VideoFrameHandler {

    public final Output output;

    public VideoFrameHandler(Output output) {
        this.output = output;
    }

    /** Where the frames are shown. */
    public interface Output {
        void render();
    }
}
