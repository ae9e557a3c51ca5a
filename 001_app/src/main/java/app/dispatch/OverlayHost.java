package app.dispatch;

import android.view.View;

/** Holds the overlay's view. */
public final class OverlayHost {

    public final View view;

    public OverlayHost(View view) {
        this.view = view;
    }
}
