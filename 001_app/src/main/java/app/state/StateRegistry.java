package app.state;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * The saved state of a screen (savedstate's registry, whose fields are internal): attached to its owner while the
 * owner is being made; once restored, {@link #restoredState} holds what was saved for it (DispatchRunnable 23).
 */
public final class StateRegistry {

    public final SavedStateRegistryOwner owner;
    public boolean attached;
    public boolean restored;
    public Bundle restoredState;

    public StateRegistry(SavedStateRegistryOwner owner) {
        this.owner = owner;
    }

    public void attach() {
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("the state can only be attached while its owner is being made");
        }
        attached = true;
    }
}
