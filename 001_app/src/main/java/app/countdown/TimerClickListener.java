/*
 * Handles clicks on the timer dialog's buttons by changing the one shared timing.TimerHub.state
 * object, and the mode given at construction picks the action.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.view.View;

import java.util.concurrent.TimeUnit;

public final class TimerClickListener implements View.OnClickListener {
    // 0: add five minutes to the running timer, 1: cancel the timer, otherwise: start a preset from the view's tag
    public final int mode;
    public final TimerFragment fragment;

    public TimerClickListener(TimerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                timing.TimerState timerState = timing.TimerHub.state;
                CountDownTimer running = (CountDownTimer) timerState.timer;
                // Cancel the old countdown before replacing it so that two timers never tick
                // against the same state.
                if (running != null) {
                    running.cancel();
                }
                timerState.timer = null;
                // The new length is five minutes plus whatever was left. For example, 90000 ms
                // remaining gives 300000 + 90000 = 390000 ms.
                long millis = TimeUnit.MINUTES.toMillis(5L) + timerState.remainingMillis;
                timerState.timer = new timing.TimerCountdown(timerState, millis).start();
                return;
            }
            case 1: {
                TimerFragment fragment = this.fragment;
                timing.TimerState timerState = timing.TimerHub.state;
                // Set the remaining time to zero so the shared state shows that no time is left
                // once the timer is gone.
                timerState.remainingMillis = 0L;
                CountDownTimer running = (CountDownTimer) timerState.timer;
                if (running != null) {
                    running.cancel();
                }
                timerState.timer = null;
                fragment.dismiss();
                return;
            }
            default:
                TimerFragment fragment = this.fragment;
                // The tag must hold whole minutes as text. For example, a tag of "10" becomes
                // 600000 ms below. A non-numeric tag makes parseInt throw, and a missing tag fails
                // on toString.
                int minutes = Integer.parseInt(v.getTag().toString());
                timing.TimerState timerState = timing.TimerHub.state;
                timerState.timer = new timing.TimerCountdown(timerState, TimeUnit.MINUTES.toMillis(minutes)).start();
                fragment.dismiss();
                return;
        }
    }
}
