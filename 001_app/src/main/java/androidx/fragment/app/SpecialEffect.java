package androidx.fragment.app;

/** (A fragment-library internal, not public) one special effect of a fragment change; complete() completes it once. */
public final class SpecialEffect {

    private final Runnable completion;
    private boolean completed;

    public SpecialEffect(Runnable completion) {
        this.completion = completion;
    }

    public void complete() {
        if (completed) return;
        completed = true;
        completion.run();
    }
}
