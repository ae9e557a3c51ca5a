package app.compat;

import androidx.lifecycle.ViewModel;

/** The model that {@link CompatBridge}'s ViewModel factory creates by default. */
public class DefaultViewModel extends ViewModel {
}
