package androidx.lifecycle;

/**
 * The model that {@link app.compat.CompatBridge}'s factory creates for kind 4: lifecycle's saved-state
 * handles model, which the library keeps internal, so it is written here under a name of its own.
 */
public class SavedStateHandlesModel extends ViewModel {
}
