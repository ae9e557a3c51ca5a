package androidx.fragment.app;

/** (A fragment-library internal under its build name) what holds a fragment's state registry: q.n. */
public final class Y_2 {

    public final Holder q;

    public Y_2(Object registry) {
        this.q = new Holder(registry);
    }

    public static final class Holder {
        public final Object n;

        Holder(Object n) {
            this.n = n;
        }
    }
}
