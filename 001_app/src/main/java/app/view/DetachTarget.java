package app.view;

import android.view.View;

/** A view to take out of its parent (DispatchRunnable 11). */
public final class DetachTarget {

    public final View view;

    public DetachTarget(View view) {
        this.view = view;
    }
}
