package app.frame;

/** Hands each display frame to its handler (an app.spring.AnimationHandler). */
public final class FrameDispatcher {

    public final Object handler;

    public FrameDispatcher(Object handler) {
        this.handler = handler;
    }
}
