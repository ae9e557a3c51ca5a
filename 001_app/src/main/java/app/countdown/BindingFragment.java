/*
 * A dialog fragment whose content view comes from a binding the subclass builds. After the
 * framework's onViewCreated, it runs the no-argument onViewCreated hook and then refreshDisplay,
 * so subclasses set up their views before first filling them.
 */
package app.countdown;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewbinding.ViewBinding;

/** A dialog whose view is the root of the binding that {@link #createBinding} builds. */
public abstract class BindingFragment extends AppCompatDialogFragment {

    public abstract ViewBinding createBinding(LayoutInflater inflater, ViewGroup container);

    public void onViewCreated() {
    }

    public void refreshDisplay() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createBinding runs on every onCreateView, and a subclass must keep the binding itself if
        // it needs it later.
        return createBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
        refreshDisplay();
    }
}
