package androidx.fragment.app;

import android.os.Bundle;

/**
 * (A fragment-library internal under its build name) the step that restores a fragment's saved state: b0 holds
 * its state registry, p_3 the state saved for it, dropped once restored (DispatchRunnable 23).
 */
public final class v_2 {

    public Y_2 b0;
    public Bundle p_3;

    public v_2(Y_2 b0, Bundle p_3) {
        this.b0 = b0;
        this.p_3 = p_3;
    }
}
