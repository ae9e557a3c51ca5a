package app.spring;

import java.util.ArrayList;

import app.progress.ProgressView;

/**
 * A spring animation of a progress view's drawable level (0 to 10000): its value and velocity, the spring, and
 * the listeners told when it comes to rest. {@link #endRequested} skips it to the end at the next frame;
 * {@link #pendingPosition} (MAX_VALUE when none) is a new final position taken at the next frame.
 */
public final class SpringMotion {

    private static final ThreadLocal<AnimationHandler> HANDLER = ThreadLocal.withInitial(AnimationHandler::new);

    public final ProgressView view;
    public final SpringSpec spring;
    public final ArrayList<Object> endListeners = new ArrayList<>();
    public float value;
    public float velocity;
    public float pendingPosition = Float.MAX_VALUE;
    public long lastFrameTime;
    public boolean endRequested;
    public boolean running;
    public boolean active;

    public SpringMotion(ProgressView view, SpringSpec spring) {
        this.view = view;
        this.spring = spring;
    }

    /** The handler that runs the frames of this thread's animations. */
    public static AnimationHandler getHandler() {
        return HANDLER.get();
    }

    public void applyValue(float value) {
        view.getProgressDrawable().setLevel((int) value);
    }
}
