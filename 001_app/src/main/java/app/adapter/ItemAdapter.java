/*
 * Turns the objects in items into plain TextView rows for a RecyclerView. onCreateViewHolder
 * builds each row in code with fixed padding and text size. onBindViewHolder fills the row with
 * the item's string form and colours it by whether the item is selected. Changes to items appear
 * only after the adapter is notified.
 */
package app.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fongmi.android.tv.bean.Track;

import java.util.ArrayList;
import java.util.List;

import app.countdown.BindingFragment;
import app.model.ListItem;
import app.player.R;

/** The rows of a list dialog: one text row per item (its name), the selected one in its own colour. */
public final class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Row> {

    /**
     * Holds ListItem, Track or any other object. Each object is shown by its toString().
     */
    public final List<Object> items = new ArrayList<>();

    /** An adapter for the rows of that dialog. */
    public ItemAdapter(BindingFragment dialog) {
    }

    @NonNull
    @Override
    public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 24, 32, 24);
        view.setTextSize(16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Row row, int position) {
        Object item = items.get(position);
        // A ListItem reads its selected field and a Track asks isSelected(). Any other type counts
        // as not selected.
        boolean selected = item instanceof ListItem ? ((ListItem) item).selected : item instanceof Track && ((Track) item).isSelected();
        TextView view = (TextView) row.itemView;
        view.setText(String.valueOf(item));
        view.setTextColor(ContextCompat.getColor(view.getContext(), selected ? R.color.item_selected : R.color.item_text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        Row(TextView view) {
            super(view);
        }
    }
}
