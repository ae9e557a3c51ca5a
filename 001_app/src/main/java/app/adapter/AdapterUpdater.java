package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

/** Tells a list's adapter that its items have changed (DispatchRunnable 8). */
public final class AdapterUpdater {

    private final RecyclerView.Adapter<?> adapter;

    public AdapterUpdater(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void update() {
        adapter.notifyDataSetChanged();
    }
}
