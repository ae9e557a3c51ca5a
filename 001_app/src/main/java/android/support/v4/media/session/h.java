package android.support.v4.media.session;

import android.view.View;
import android.view.ViewGroup;

/** (A fragment-library internal under a build name) applies a fragment view's final state: a View visibility, or REMOVED. */
public final class h {

    public static final int REMOVED = -1;

    public static void b(View view, int state) {
        if (state != REMOVED) {
            view.setVisibility(state);
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
