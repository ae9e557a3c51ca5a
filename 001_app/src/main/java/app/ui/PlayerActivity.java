/*
 * Builds the player screen from two inflated layouts: a control bar whose overlay holds a tab bar,
 * and a progress bar laid over it at the bottom. onCreate fills the host's entry list from the
 * start intent once, then refresh inflates and binds every view, and refresh can be redone without
 * touching the entries. The tracks button opens a track dialog built from the intent's extras at
 * each click, and the entries button opens a list dialog that shares this screen's host.
 */
package app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fongmi.android.tv.bean.Track;

import app.countdown.ListFragment;
import app.countdown.Refreshable;
import app.countdown.TrackDialog;
import app.dispatch.PlayerCore;
import app.model.ListItem;
import app.player.R;
import app.ui.binding.PlayerControlBinding;
import app.ui.binding.PlayerOverlayBinding;
import app.ui.binding.ProgressLayoutBinding;
import app.ui.binding.TabBarBinding;
import app.worker.PlayerHost;

/**
 * The player screen: its control bar (with overlay and tab bar) and its progress rows; the track dialog and the
 * list dialog of its entries open from it. What it plays comes with its start: the extras "entries" (names) with
 * "entry" (the index of the one playing), and "tracks" with "track" (the chosen one).
 */
public class PlayerActivity extends AppCompatActivity implements Refreshable {

    /**
     * Replaced at each refresh, so references taken earlier point at views no longer shown.
     */
    public PlayerControlBinding binding;
    public ProgressLayoutBinding progress;
    /**
     * Lives as long as the activity, so entries added in onCreate outlast each refresh; the list
     * dialog is handed this same host.
     */
    public final PlayerHost host = new PlayerHost(new PlayerCore(null, null));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] entries = getIntent().getStringArrayExtra("entries");
        int entry = getIntent().getIntExtra("entry", 0);
        // Marks only the entry whose index equals the extra: entries {"a","b","c"} with entry 1
        // selects b; a missing entries extra adds nothing, and an out-of-range index selects none.
        for (int i = 0; entries != null && i < entries.length; i++) host.core.entries.add(new ListItem(entries[i], i == entry));
        refresh();
    }

    /** Shows the screen's views anew. */
    @Override
    public void refresh() {
        // Each call inflates new views without a parent; the bindings below take views in the
        // order of their constructors, so a changed layout id or order must be matched there.
        View root = getLayoutInflater().inflate(R.layout.player_control, null);
        View tabs = root.findViewById(R.id.po_tabs);
        // Tabs are looked up inside the tab bar view, which must be a HorizontalScrollView for the
        // cast; the thirteen tab ids run from 0 to 12.
        TabBarBinding tabBar = new TabBarBinding((HorizontalScrollView) tabs, tabs.findViewById(R.id.tab_0), tabs.findViewById(R.id.tab_1),
                tabs.findViewById(R.id.tab_2), tabs.findViewById(R.id.tab_3), tabs.findViewById(R.id.tab_4), tabs.findViewById(R.id.tab_5),
                tabs.findViewById(R.id.tab_6), tabs.findViewById(R.id.tab_7), tabs.findViewById(R.id.tab_8), tabs.findViewById(R.id.tab_9),
                tabs.findViewById(R.id.tab_10), tabs.findViewById(R.id.tab_11), tabs.findViewById(R.id.tab_12));
        View over = root.findViewById(R.id.pc_overlay);
        // The overlay binding takes the tab bar built above, and the control binding then takes
        // the overlay, so they must be built in this order.
        PlayerOverlayBinding overlay = new PlayerOverlayBinding((RelativeLayout) over, tabBar, over.findViewById(R.id.po_icon_a),
                over.findViewById(R.id.po_row_a), over.findViewById(R.id.po_image_a), over.findViewById(R.id.po_row_c),
                over.findViewById(R.id.po_image_b), over.findViewById(R.id.po_icon_b), over.findViewById(R.id.po_icon_c),
                over.findViewById(R.id.po_icon_d), over.findViewById(R.id.po_playback), over.findViewById(R.id.po_seek),
                over.findViewById(R.id.po_label_a), over.findViewById(R.id.po_label_b), over.findViewById(R.id.po_row_b));
        binding = new PlayerControlBinding((RelativeLayout) root, overlay, root.findViewById(R.id.pc_icon_a), root.findViewById(R.id.pc_icon_b),
                root.findViewById(R.id.pc_row_a), root.findViewById(R.id.pc_row_b), root.findViewById(R.id.pc_icon_c),
                root.findViewById(R.id.pc_control_row), root.findViewById(R.id.pc_icon_d), root.findViewById(R.id.pc_icon_e),
                root.findViewById(R.id.pc_image_a), root.findViewById(R.id.pc_icon_f), root.findViewById(R.id.pc_icon_g),
                root.findViewById(R.id.pc_icon_h), root.findViewById(R.id.pc_list), root.findViewById(R.id.pc_icon_i),
                root.findViewById(R.id.pc_icon_j), root.findViewById(R.id.pc_playback), root.findViewById(R.id.pc_seek),
                root.findViewById(R.id.pc_tracks), root.findViewById(R.id.pc_text_a), root.findViewById(R.id.pc_text_b),
                root.findViewById(R.id.pc_text_c), root.findViewById(R.id.pc_row_c));
        View bar = getLayoutInflater().inflate(R.layout.player_progress, null);
        progress = new ProgressLayoutBinding((FrameLayout) bar, bar.findViewById(R.id.pp_icon_a), bar.findViewById(R.id.pp_row_a),
                bar.findViewById(R.id.pp_icon_b), bar.findViewById(R.id.pp_progress_a), bar.findViewById(R.id.pp_label_a),
                bar.findViewById(R.id.pp_icon_c), bar.findViewById(R.id.pp_row_b), bar.findViewById(R.id.pp_icon_d),
                bar.findViewById(R.id.pp_label_b), bar.findViewById(R.id.pp_row_c), bar.findViewById(R.id.pp_icon_e),
                bar.findViewById(R.id.pp_progress_b));
        // setContentView replaces the screen's content, so the progress bar is added after it,
        // full width, wrapped height and pinned to the bottom over the control bar.
        setContentView(binding.getRoot());
        addContentView(progress.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        binding.iconK.setOnClickListener(v -> showTracks());
        // Looked up on the whole window, which works only once both views are attached above.
        findViewById(R.id.pc_entries).setOnClickListener(v -> {
            // A new dialog per click; it gets the host so it works on the same entry list.
            ListFragment dialog = new ListFragment();
            dialog.playerHost = host;
            dialog.show(getSupportFragmentManager(), "list");
        });
    }

    /**
     * The tracks come from the start intent at each opening: tracks {"x","y"} with track 1 shows y
     * as chosen; without the track extra the first is chosen, and without tracks the dialog is
     * empty.
     */
    private void showTracks() {
        TrackDialog dialog = new TrackDialog();
        String[] tracks = getIntent().getStringArrayExtra("tracks");
        int track = getIntent().getIntExtra("track", 0);
        for (int i = 0; tracks != null && i < tracks.length; i++) dialog.adapter.items.add(new Track(tracks[i], i == track));
        dialog.show(getSupportFragmentManager(), "track");
    }
}
