/*
 * Shows the player core's entries in a single list and scrolls to the selected entry.
 * onViewCreated relies on binding set by createBinding and on playerHost being set beforehand. It
 * copies the core's entries into the adapter, attaches the adapter, and posts DispatchRunnable
 * task 0 to scroll to the selected item.
 */
package app.countdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemAdapter;
import app.binding.LayoutBinding;
import app.decoration.SpacingDecoration;
import app.dispatch.PlayerCore;
import androidx.viewbinding.ViewBinding;
import app.worker.PlayerHost;

import com.fongmi.android.tv.ui.custom.CustomRecyclerView;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

public final class ListFragment extends BindingFragment {
    public LayoutBinding binding;
    public PlayerHost playerHost;
    /**
     * Built with this fragment, and read by DispatchRunnable task 0 to find the selected item.
     */
    public final ItemAdapter adapter = new ItemAdapter(this);

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflates the layout and checks that the required child views are present.
        View view = inflater.inflate(2131558513, parent, false);
        // Each required child is looked up in turn, and id tracks the one being checked, so the
        // exception names the first missing view.
        int id = 2131362428;
        CustomRecyclerView recyclerView = (CustomRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362428);
        if (recyclerView != null) {
            id = 2131362597;
            if ((MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362597) != null) {
                return binding = new LayoutBinding((LinearLayoutCompat) view, recyclerView, 7);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated() {
        ((CustomRecyclerView) binding.firstView).setItemAnimator(null);
        ((CustomRecyclerView) binding.firstView).setHasFixedSize(true);
        ((CustomRecyclerView) binding.firstView).addItemDecoration(new SpacingDecoration(1, 16));
        RecyclerView recyclerView = (CustomRecyclerView) binding.firstView;
        PlayerCore core = playerHost.core;
        // checkThread runs before the core's entries are read.
        core.checkThread();
        List entries = core.entries;
        ((ArrayList) adapter.items).addAll(entries);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        ((CustomRecyclerView) binding.firstView).post(new DispatchRunnable(this, 0));
        ((CustomRecyclerView) binding.firstView).setVisibility(((ArrayList) adapter.items).size() == 0 ? View.GONE : View.VISIBLE);
    }
}
