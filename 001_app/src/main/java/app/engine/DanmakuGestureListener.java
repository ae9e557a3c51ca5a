package app.engine;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** The danmaku view's touch handler (MultiHelper kind 0): takes each touch, and a single tap clicks the view. */
public final class DanmakuGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final MultiHelper helper;

    public DanmakuGestureListener(MultiHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return ((View) helper.second).performClick();
    }
}
