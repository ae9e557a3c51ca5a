package timing;

import android.os.CountDownTimer;

/** Counts the sleep timer down each second into its state and shows it on the timer fragment. */
public final class TimerCountdown extends CountDownTimer {

    private final TimerState state;

    public TimerCountdown(TimerState state, long millis) {
        super(millis, 1000);
        this.state = state;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state.remainingMillis = millisUntilFinished;
        refresh();
    }

    @Override
    public void onFinish() {
        state.remainingMillis = 0;
        state.timer = null;
        refresh();
    }

    private void refresh() {
        if (state.fragment != null) state.fragment.refreshDisplay();
    }
}
