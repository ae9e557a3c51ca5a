/*
 * Drives the main screen's countdown dialog: presets start a timer, an add button extends it by
 * five minutes, stop cancels it, and a reopened dialog shows the running layout while a timer
 * counts. The timer's state lives in the static TimerHub.state rather than in the fragment, so it
 * outlives the dialog and is reset after each test. Time passes only as the main looper is
 * advanced with idle.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.player.R;
import app.ui.MainActivity;
import timing.TimerHub;

@RunWith(RobolectricTestRunner.class)
public class TimerFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The timer is cancelled and the fields are reset because the static state would otherwise
        // carry a running countdown into the next test.
        if (TimerHub.state.timer != null) TimerHub.state.timer.cancel();
        TimerHub.state.timer = null;
        TimerHub.state.remainingMillis = 0;
    }

    /**
     * Each call adds a new dialog fragment; idling with zero time runs the transaction without
     * moving the clock.
     */
    private TimerFragment open() {
        activity.findViewById(R.id.fab_timer).performClick();
        idle(Duration.ZERO);
        return (TimerFragment) activity.getSupportFragmentManager().findFragmentByTag("timer");
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void click(TimerFragment timer, int id) {
        timer.requireView().findViewById(id).performClick();
        idle(Duration.ZERO);
    }

    @Test
    public void presetStartsItsMinutesClosesTheDialogAndCountsDown() {
        TimerFragment timer = open();
        assertEquals(View.VISIBLE, timer.binding.setupLayout.getVisibility());
        assertEquals(View.GONE, timer.binding.runningLayout.getVisibility());

        // The 15-minute preset starts the timer, dismisses the dialog and clears the hub's
        // fragment reference.
        click(timer, R.id.timer_15);
        assertNotNull(TimerHub.state.timer);
        assertTrue(timer.isRemoving() || !timer.isAdded());
        assertNull(TimerHub.state.fragment);

        idle(Duration.ofSeconds(3));
        TimerFragment reopened = open();
        // After three seconds the remaining time is 900000 − 3000 = 897000 ms, checked within one
        // second because ticks need not line up with the idle.
        assertEquals(TimeUnit.MINUTES.toMillis(15) - 3000, TimerHub.state.remainingMillis, 1000);
        assertEquals(View.GONE, reopened.binding.setupLayout.getVisibility());
        assertEquals(View.VISIBLE, reopened.binding.runningLayout.getVisibility());
        idle(Duration.ofSeconds(2));
        // Two more seconds give 15 min − 5 s, shown in H:MM:SS form as "0:14:55".
        assertEquals("0:14:55", reopened.binding.timeText.getText().toString());
    }

    @Test
    public void addFiveMinutesExtendsTheRunningTimer() {
        click(open(), R.id.timer_60);
        TimerFragment timer = open();
        click(timer, R.id.timer_add);
        // 60 minutes plus 5 gives 65 minutes, shown as "1:05:00", and two seconds later as
        // "1:04:58".
        assertEquals("1:05:00", timer.binding.timeText.getText().toString());
        idle(Duration.ofSeconds(2));
        assertEquals("1:04:58", timer.binding.timeText.getText().toString());
    }

    @Test
    public void stopCancelsTheTimerAndClosesTheDialog() {
        click(open(), R.id.timer_30);
        TimerFragment timer = open();
        click(timer, R.id.timer_stop);
        assertNull(TimerHub.state.timer);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("timer"));
        idle(Duration.ofSeconds(5));
        // After stop, five seconds pass with remainingMillis left at zero, so no countdown is
        // still running.
        assertEquals(0, TimerHub.state.remainingMillis);
    }

    @Test
    public void finishedTimerShowsThePresetsAgain() {
        TimerFragment timer = open();
        // With no timer running, add starts one from zero, hence "0:05:00".
        click(timer, R.id.timer_add);
        assertEquals("0:05:00", ((TextView) timer.requireView().findViewById(R.id.timer_time)).getText().toString());
        // Six minutes pass the five-minute end, so the hub drops the timer, the time reads zero
        // and the presets return.
        idle(Duration.ofMinutes(6));
        assertNull(TimerHub.state.timer);
        assertEquals("0:00:00", timer.binding.timeText.getText().toString());
        assertEquals(View.VISIBLE, timer.binding.setupLayout.getVisibility());
    }
}
