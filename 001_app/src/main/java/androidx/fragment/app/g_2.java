package androidx.fragment.app;

import android.view.ViewGroup;

/** (A fragment-library internal under its build name) the special effects of a fragment container: a is the container. */
public final class g_2 {

    public final ViewGroup a;

    public g_2(ViewGroup a) {
        this.a = a;
    }
}
