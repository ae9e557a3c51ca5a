package androidx.fragment.app;

/** (A fragment-library internal under its build name) a pending change of fragment c's view to state a (see h.b). */
public final class b0_2 {

    public final Fragment c;
    public final int a;

    public b0_2(Fragment c, int a) {
        this.c = c;
        this.a = a;
    }
}
