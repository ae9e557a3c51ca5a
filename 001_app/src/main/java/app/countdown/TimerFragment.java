package app.countdown;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

import ui.TimerBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class TimerFragment extends BindingFragment {
    public TimerBinding binding;
    public final StringBuilder timeBuilder;
    public final Formatter timeFormatter;

    public TimerFragment() {
        StringBuilder sb = new StringBuilder();
        this.timeBuilder = sb;
        this.timeFormatter = new Formatter(sb, Locale.getDefault());
    }

    @Override
    public final void onDestroyView() {
        timing.TimerHub.state.fragment = null;
        super.onDestroyView();
    }

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(2131558512, container, false);
        int i = 2131362003;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362003);
        if (materialButton != null) {
            i = 2131362228;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362228);
            if (linearLayout != null) {
                i = 2131362437;
                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362437);
                if (materialButton2 != null) {
                    i = 2131362588;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362588);
                    if (textView != null) {
                        i = 2131362590;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362590);
                        if (textView2 != null) {
                            i = 2131362591;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362591);
                            if (textView3 != null) {
                                i = 2131362592;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362592);
                                if (textView4 != null) {
                                    i = 2131362593;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131362593);
                                    if (textView5 != null) {
                                        i = 2131362596;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131362596);
                                        if (linearLayout2 != null) {
                                            TimerBinding timerBinding = new TimerBinding((LinearLayout) inflate, materialButton, linearLayout, materialButton2, textView, textView2, textView3, textView4, textView5, linearLayout2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onViewCreated() {
        timing.TimerHub.state.fragment = this;
        ((MaterialButton) this.binding.startButton).setOnClickListener(new TimerClickListener(this, 0));
        ((MaterialButton) this.binding.stopButton).setOnClickListener(new TimerClickListener(this, 1));
        ((TextView) this.binding.presetButton1).setOnClickListener(new TimerClickListener(this, 2));
        ((TextView) this.binding.presetButton2).setOnClickListener(new TimerClickListener(this, 2));
        ((TextView) this.binding.presetButton3).setOnClickListener(new TimerClickListener(this, 2));
        ((TextView) this.binding.presetButton4).setOnClickListener(new TimerClickListener(this, 2));
    }

    @Override
    public final void refreshDisplay() {
        long j = timing.TimerHub.state.remainingMillis;
        TextView textView = (TextView) this.binding.timeText;
        StringBuilder sb = this.timeBuilder;
        Formatter formatter = this.timeFormatter;
        Pattern pattern = timing.TimerPatterns.pattern;
        String str = "";
        try {
            str = ui.TimeFormat.format(sb, formatter, j);
        } catch (Exception unused) {
        }
        textView.setText(str);
        ((LinearLayout) this.binding.setupLayout).setVisibility((timing.TimerHub.state.timer != null ? 1 : 0) != 0 ? 8 : 0);
        ((LinearLayout) this.binding.runningLayout).setVisibility((timing.TimerHub.state.timer != null ? 1 : 0) == 0 ? 8 : 0);
    }
}
