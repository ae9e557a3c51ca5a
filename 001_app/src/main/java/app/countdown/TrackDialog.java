package app.countdown;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import app.player.R;

/** The player's track dialog: its subtitle buttons; {@link #listener} is the screen it was opened from. */
public class TrackDialog extends BindingFragment {

    public FragmentActivity activity;
    public Dialog container;
    public Refreshable listener;
    private View root;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return container = super.onCreateDialog(savedInstanceState);
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_track, parent, false);
        root = view;
        return () -> view;
    }

    @Override
    public void onViewCreated() {
        activity = requireActivity();
        listener = (Refreshable) activity;
        root.findViewById(R.id.subtitle_open).setOnClickListener(new SubtitleClickListener(this, 0));
        root.findViewById(R.id.subtitle_refresh).setOnClickListener(new SubtitleClickListener(this, 1));
    }
}
