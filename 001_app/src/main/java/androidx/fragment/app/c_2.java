package androidx.fragment.app;

/** (A fragment-library internal under its build name) one special effect of a fragment change; f() completes it once. */
public final class c_2 {

    private final Runnable completion;
    private boolean completed;

    public c_2(Runnable completion) {
        this.completion = completion;
    }

    public void f() {
        if (completed) return;
        completed = true;
        completion.run();
    }
}
