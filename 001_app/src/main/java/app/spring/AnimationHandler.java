package app.spring;

import android.view.Choreographer;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

import app.countdown.DispatchRunnable;
import app.frame.FrameDispatcher;
import app.ref.Ref;

/**
 * Runs the frames of a thread's spring animations (dynamicanimation's handler, whose members are internal): each
 * frame (DispatchRunnable 16) advances every animation whose delayed start has come and asks for the next frame
 * while any runs. Made on a thread with a looper.
 */
public final class AnimationHandler {

    public final ArrayList<SpringMotion> callbacks = new ArrayList<>();
    public final SimpleArrayMap<SpringMotion, Long> delayedStartTimes = new SimpleArrayMap<>();
    public boolean listDirty;
    public float durationScale = 1.0f;
    public final Ref scaleListenerRef = new Ref(null);
    public final Ref choreographerRef = new Ref(Choreographer.getInstance());
    public final FrameDispatcher frameDispatcher = new FrameDispatcher(this);
    public final Runnable frameRunnable = new DispatchRunnable(this, 16);
}
