/*
 * Gathers the sleep timer dialog's views into fields so code reaches each one directly instead of
 * looking it up. The constructor takes every view in a fixed order, and getRoot hands back the
 * outer LinearLayout.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** The sleep timer's views (layout dialog_timer). */
public final class TimerBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final MaterialButton addButton;
    public final LinearLayout runningLayout;
    public final MaterialButton stopButton;
    public final TextView timeText;
    /**
     * The four presets are plain TextViews, not MaterialButtons.
     */
    public final TextView presetButton1;
    public final TextView presetButton2;
    public final TextView presetButton3;
    public final TextView presetButton4;
    public final LinearLayout setupLayout;

    /**
     * Arguments match fields only by position, and several share a type, so swapping two of the
     * same type still compiles but binds the wrong view.
     */
    public TimerBinding(LinearLayout rootView, MaterialButton addButton, LinearLayout runningLayout,
            MaterialButton stopButton, TextView timeText, TextView presetButton1, TextView presetButton2,
            TextView presetButton3, TextView presetButton4, LinearLayout setupLayout) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.runningLayout = runningLayout;
        this.stopButton = stopButton;
        this.timeText = timeText;
        this.presetButton1 = presetButton1;
        this.presetButton2 = presetButton2;
        this.presetButton3 = presetButton3;
        this.presetButton4 = presetButton4;
        this.setupLayout = setupLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
