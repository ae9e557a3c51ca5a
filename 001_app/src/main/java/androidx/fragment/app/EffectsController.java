package androidx.fragment.app;

import android.view.ViewGroup;

/** (A fragment-library internal, not public) the special effects of a fragment container. */
public final class EffectsController {

    public final ViewGroup container;

    public EffectsController(ViewGroup container) {
        this.container = container;
    }
}
