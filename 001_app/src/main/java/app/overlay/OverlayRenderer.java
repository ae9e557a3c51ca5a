package app.overlay;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Draws the overlay's images (by place) on its view; redraw() shows them anew once they changed. */
public final class OverlayRenderer {

    public final State state = new State();
    public boolean dirty;
    private final View view;

    public OverlayRenderer(View view) {
        this.view = view;
    }

    public void redraw() {
        if (dirty) view.invalidate();
        dirty = false;
    }

    public static final class State {

        public final Images images = new Images();
    }

    public static final class Images {

        public final Map<Integer, OverlayImage> entries = new HashMap<>();
    }
}
