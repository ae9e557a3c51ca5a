/*
 * Builds the main screen's binding by hand from the inflated layout and wires the three floating
 * buttons to the player, the settings and the sleep timer. It then loads the config named by the
 * start intent, if there is one.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.countdown.TimerFragment;
import app.player.R;
import app.ui.binding.MainLayoutBinding;

import config.VodConfig;

/**
 * The start: the main screen, from which the player, the settings and the sleep timer open. It loads the config
 * its start names (the intent's data or its "config" extra: an address or a file).
 */
public class MainActivity extends AppCompatActivity {

    public MainLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, and its root must be a CoordinatorLayout or the
        // cast below throws.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null);
        binding = new MainLayoutBinding((CoordinatorLayout) root, root.findViewById(R.id.icon_a), root.findViewById(R.id.icon_b),
                root.findViewById(R.id.fab_player), root.findViewById(R.id.icon_c), root.findViewById(R.id.label),
                root.findViewById(R.id.icon_d), root.findViewById(R.id.fab_settings), root.findViewById(R.id.icon_e),
                root.findViewById(R.id.pager), root.findViewById(R.id.pager_adapter), root.findViewById(R.id.icon_f),
                root.findViewById(R.id.icon_g), root.findViewById(R.id.icon_h), root.findViewById(R.id.panel_row),
                root.findViewById(R.id.caption), root.findViewById(R.id.fab_timer), root.findViewById(R.id.recycler));
        setContentView(binding.getRoot());
        // These taps start activities from this one, so pressing back returns here.
        binding.floatingButtonA.setOnClickListener(v -> startActivity(new Intent(this, PlayerActivity.class)));
        binding.floatingButtonB.setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        // Each tap shows a new TimerFragment under the tag "timer".
        binding.floatingButtonC.setOnClickListener(v -> new TimerFragment().show(getSupportFragmentManager(), "timer"));
        // The intent's data takes precedence over the extra. If the app is launched with a data
        // URI and a "config" extra, the URI string is loaded. With neither, config is null and
        // nothing loads.
        String config = getIntent().getData() != null ? getIntent().getDataString() : getIntent().getStringExtra("config");
        if (config != null) VodConfig.INSTANCE.load(config);
    }
}
