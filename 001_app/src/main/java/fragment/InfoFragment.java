/*
 * Builds its only view in code: onCreateView makes a bare TextView and keeps it in binding, so
 * callers set the page's text through binding.text.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A page that shows one text. */
public class InfoFragment extends Fragment {

    /**
     * Null until onCreateView runs, and replaced by each later call.
     */
    public Binding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = new Binding(new TextView(inflater.getContext()));
        return binding.text;
    }

    public static final class Binding {

        public final TextView text;

        Binding(TextView text) {
            this.text = text;
        }
    }
}
