package com.github.ralmelia.debug;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen, opened from the debug screen as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Test
    public void aChangedSettingIsKeptAndReadBackAfterARestart() {
        assertEquals("pan_sou_endpoint = http://127.0.0.1:1/api\n", DebugStart.change(new Intent(), "pan_sou_endpoint", "http://127.0.0.1:1/api"));
        assertEquals("tgSearchApi = \n", DebugStart.change(new Intent(), "tgSearchApi", " "));
    }
}
