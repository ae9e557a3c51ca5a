package app.countdown;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.fongmi.android.tv.ui.custom.CustomRecyclerView;

import app.adapter.ItemAdapter;
import app.binding.LayoutBinding;
import app.player.R;

/**
 * The player's track dialog: its tracks (in {@link #adapter}, set by the opener; the list is the binding's second
 * view, scrolled to the selected one) and its subtitle buttons; {@link #listener} is the screen it was opened from.
 */
public class TrackDialog extends BindingFragment {

    public FragmentActivity activity;
    public Dialog container;
    public Refreshable listener;
    public LayoutBinding binding;
    public final ItemAdapter adapter = new ItemAdapter(this);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return container = super.onCreateDialog(savedInstanceState);
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_track, parent, false);
        return binding = new LayoutBinding(view, view.findViewById(R.id.track_title), view.findViewById(R.id.track_list));
    }

    @Override
    public void onViewCreated() {
        activity = requireActivity();
        listener = (Refreshable) activity;
        binding.root.findViewById(R.id.subtitle_open).setOnClickListener(new SubtitleClickListener(this, 0));
        binding.root.findViewById(R.id.subtitle_refresh).setOnClickListener(new SubtitleClickListener(this, 1));
        ((CustomRecyclerView) binding.secondView).setAdapter(adapter);
        binding.secondView.post(new DispatchRunnable(this, 1));
    }
}
