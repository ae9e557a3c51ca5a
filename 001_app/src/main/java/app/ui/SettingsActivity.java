/*
 * Shows the settings layout through a binding that holds each of its fifteen rows with its label;
 * nothing is wired to the rows here.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.player.R;
import app.ui.binding.SettingsLayoutBinding;

/** The settings screen: its rows and their labels. */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Set in onCreate and null before it.
     */
    public SettingsLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_settings, null);
        // The root must be a CoordinatorLayout for the cast; rows and labels are passed paired and
        // in index order, row 0 with label 0 up to row 14 with label 14, as the binding's
        // constructor takes them.
        binding = new SettingsLayoutBinding((CoordinatorLayout) root,
                root.findViewById(R.id.set_row_0), root.findViewById(R.id.set_label_0), root.findViewById(R.id.set_row_1), root.findViewById(R.id.set_label_1),
                root.findViewById(R.id.set_row_2), root.findViewById(R.id.set_label_2), root.findViewById(R.id.set_row_3), root.findViewById(R.id.set_label_3),
                root.findViewById(R.id.set_row_4), root.findViewById(R.id.set_label_4), root.findViewById(R.id.set_row_5), root.findViewById(R.id.set_label_5),
                root.findViewById(R.id.set_row_6), root.findViewById(R.id.set_label_6), root.findViewById(R.id.set_row_7), root.findViewById(R.id.set_label_7),
                root.findViewById(R.id.set_row_8), root.findViewById(R.id.set_label_8), root.findViewById(R.id.set_row_9), root.findViewById(R.id.set_label_9),
                root.findViewById(R.id.set_row_10), root.findViewById(R.id.set_label_10), root.findViewById(R.id.set_row_11), root.findViewById(R.id.set_label_11),
                root.findViewById(R.id.set_row_12), root.findViewById(R.id.set_label_12), root.findViewById(R.id.set_row_13), root.findViewById(R.id.set_label_13),
                root.findViewById(R.id.set_row_14), root.findViewById(R.id.set_label_14));
        // Shows the root that the binding wraps, which is the view inflated above.
        setContentView(binding.getRoot());
    }
}
