package androidx.fragment.app;

import android.os.Bundle;

/**
 * (A fragment-library internal, not public) the step that restores a fragment's saved state: holder holds
 * its state registry, savedState the state saved for it, dropped once restored (DispatchRunnable 23).
 */
public final class SavedStateRestore {

    public RegistryHolder holder;
    public Bundle savedState;

    public SavedStateRestore(RegistryHolder holder, Bundle savedState) {
        this.holder = holder;
        this.savedState = savedState;
    }
}
