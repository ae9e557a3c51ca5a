package androidx.fragment.app;

/** (A fragment-library internal, not public) a pending change of a fragment's view to its final state (see OperationState.applyState). */
public final class EffectsOperation {

    public final Fragment fragment;
    public final int finalState;

    public EffectsOperation(Fragment fragment, int finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }
}
