package timing;

import android.os.CountDownTimer;

import app.countdown.TimerFragment;

/** The sleep timer: its running countdown, the time left and the fragment that shows it. */
public final class TimerState {

    public CountDownTimer timer;
    public long remainingMillis;
    public TimerFragment fragment;
}
