/*
 * Builds and runs the timer dialog. createBinding inflates the layout and checks that every
 * required child exists. onViewCreated registers this fragment in the shared timing.TimerHub.state
 * and attaches a click listener to each button. refreshDisplay redraws the remaining time and
 * shows either the setup layout or the running layout. onDestroyView removes the registration, so
 * the shared state only refers to this fragment while its view exists.
 */
package app.countdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Formatter;
import java.util.Locale;

import ui.TimerBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class TimerFragment extends BindingFragment {
    public TimerBinding binding;
    /**
     * This buffer is created once and reused for every refresh, so refreshDisplay does not
     * allocate a new buffer each time it draws the time.
     */
    public final StringBuilder timeBuilder;
    /**
     * The Formatter writes into timeBuilder and keeps the default locale that was in effect when
     * the fragment was constructed.
     */
    public final Formatter timeFormatter;

    public TimerFragment() {
        StringBuilder builder = new StringBuilder();
        this.timeBuilder = builder;
        this.timeFormatter = new Formatter(builder, Locale.getDefault());
    }

    @Override
    public final void onDestroyView() {
        // Clear the back-reference before the view is destroyed, so the shared state no longer
        // points at a fragment whose binding belongs to a dead view.
        timing.TimerHub.state.fragment = null;
        super.onDestroyView();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Passing false means the container only supplies layout parameters. The binding attaches
        // nothing itself.
        View root = inflater.inflate(2131558512, container, false);
        // id always holds the child being looked up, so the exception below can name the first
        // view that is missing.
        int id = 2131362003;
        MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131362003);
        if (addButton != null) {
            id = 2131362228;
            LinearLayout runningLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362228);
            if (runningLayout != null) {
                id = 2131362437;
                MaterialButton stopButton = (MaterialButton) ViewBindings.findChildViewById(root, 2131362437);
                if (stopButton != null) {
                    id = 2131362588;
                    TextView timeText = (TextView) ViewBindings.findChildViewById(root, 2131362588);
                    if (timeText != null) {
                        id = 2131362590;
                        TextView presetButton1 = (TextView) ViewBindings.findChildViewById(root, 2131362590);
                        if (presetButton1 != null) {
                            id = 2131362591;
                            TextView presetButton2 = (TextView) ViewBindings.findChildViewById(root, 2131362591);
                            if (presetButton2 != null) {
                                id = 2131362592;
                                TextView presetButton3 = (TextView) ViewBindings.findChildViewById(root, 2131362592);
                                if (presetButton3 != null) {
                                    id = 2131362593;
                                    TextView presetButton4 = (TextView) ViewBindings.findChildViewById(root, 2131362593);
                                    if (presetButton4 != null) {
                                        id = 2131362596;
                                        LinearLayout setupLayout = (LinearLayout) ViewBindings.findChildViewById(root, 2131362596);
                                        if (setupLayout != null) {
                                            // The layout's root must be a LinearLayout, or this
                                            // cast throws.
                                            TimerBinding timerBinding = new TimerBinding((LinearLayout) root, addButton, runningLayout, stopButton, timeText, presetButton1, presetButton2, presetButton3, presetButton4, setupLayout);
                                            this.binding = timerBinding;
                                            return timerBinding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups returned null. getResourceName turns the id
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated() {
        // Register this fragment before wiring the buttons. onDestroyView clears the registration
        // again.
        timing.TimerHub.state.fragment = this;
        // Mode 0 adds five minutes and mode 1 stops the timer. Mode 2 falls through to the default
        // branch, so the four preset buttons share it and differ only by their view tags.
        this.binding.addButton.setOnClickListener(new TimerClickListener(this, 0));
        this.binding.stopButton.setOnClickListener(new TimerClickListener(this, 1));
        this.binding.presetButton1.setOnClickListener(new TimerClickListener(this, 2));
        this.binding.presetButton2.setOnClickListener(new TimerClickListener(this, 2));
        this.binding.presetButton3.setOnClickListener(new TimerClickListener(this, 2));
        this.binding.presetButton4.setOnClickListener(new TimerClickListener(this, 2));
    }

    @Override
    public final void refreshDisplay() {
        // The text and the layout choice come only from the shared state, not from anything stored
        // in this fragment.
        long remaining = timing.TimerHub.state.remainingMillis;
        TextView textView = this.binding.timeText;
        StringBuilder builder = this.timeBuilder;
        Formatter formatter = this.timeFormatter;
        // If formatting throws, text stays empty and the time view is blanked instead of crashing.
        String text = "";
        try {
            text = ui.TimeFormat.format(builder, formatter, remaining);
        } catch (Exception unused) {
        }
        textView.setText(text);
        // The setup layout is shown only when no timer object exists, and the next line does the
        // opposite for the running layout, so exactly one of the two is visible.
        this.binding.setupLayout.setVisibility((timing.TimerHub.state.timer != null ? 1 : 0) != 0 ? View.GONE : View.VISIBLE);
        this.binding.runningLayout.setVisibility((timing.TimerHub.state.timer != null ? 1 : 0) == 0 ? View.GONE : View.VISIBLE);
    }
}
