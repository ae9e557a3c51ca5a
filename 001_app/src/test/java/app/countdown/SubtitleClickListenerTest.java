/*
 * Opens the player's track dialog through its tracks button and checks what its two subtitle
 * buttons do: one starts a document picker for subtitle files and the other rebuilds the player's
 * control binding, and either way the dialog is closed. Each test starts from a fresh activity
 * whose dialog is found under the "track" tag.
 */
package app.countdown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.player.R;
import app.ui.PlayerActivity;
import app.ui.binding.PlayerControlBinding;

@RunWith(RobolectricTestRunner.class)
public class SubtitleClickListenerTest {

    private PlayerActivity activity;
    private TrackDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        activity.findViewById(R.id.pc_tracks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (TrackDialog) activity.getSupportFragmentManager().findFragmentByTag("track");
    }

    /**
     * Clicks a view inside the dialog, then idles the main looper so the dismissal and any
     * fragment transaction have run before the assertions.
     */
    private void click(int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subtitleButtonOpensTheFilePickerAndClosesTheDialog() {
        click(R.id.subtitle_open);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker lists the subtitle types first and then falls back to broad audio, text and
        // binary types, in exactly this order.
        assertArrayEquals(new String[]{"application/x-subrip", "text/x-ssa", "text/vtt", "application/ttml+xml", "audio/*", "text/*", "application/octet-stream"},
                picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertFalse(dialog.container.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("track"));
    }

    @Test
    public void otherButtonRefreshesThePlayerAndClosesTheDialog() {
        PlayerControlBinding before = activity.binding;
        click(R.id.subtitle_refresh);
        // A new binding object shows that the player was refreshed, and this button starts no
        // activity.
        assertNotSame(before, activity.binding);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("track"));
    }
}
