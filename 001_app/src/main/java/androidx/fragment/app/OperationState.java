package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** (A fragment-library internal, which the build had put under a media-session package) applies a fragment view's final state: a View visibility, or REMOVED. */
public final class OperationState {

    public static final int REMOVED = -1;

    public static void applyState(View view, int state) {
        if (state != REMOVED) {
            view.setVisibility(state);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
