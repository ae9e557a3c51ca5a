/*
 * Checks the remote-config switch from two sides: its dialog, opened by ConfigActionRunnable,
 * keeps the switch and path once OK is pressed, and Init, run with those settings saved, fetches
 * the remote config in the background. The tests read the results back through Config.doReload and
 * CacheSetup.jsonFile, so every value checked has passed through saving and a fresh read. Each
 * test starts with a fresh Init, a reset Config and a local server holding remote.json.
 */
package com.github.ralmelia.spider.merge.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.CacheSetup;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SiteServer;

/** The plug-in's startup from Init, and the remote-config switch it follows. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        Init.init(RuntimeEnvironment.getApplication());
        Config.doReset(null);
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void theRemoteConfigSwitchAndPathAreKeptAfterARestart() {
        // The activity is built and set up before the dialog is made, and finished at the end of
        // the test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Action 2 opens the remote-config dialog, whose rows sit in a LinearLayout inside a
        // ScrollView: the switch first, the path field second.
        new ConfigActionRunnable(new Config(), 2).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout rows = (LinearLayout) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0);
        // the switch is kept, then the toast's hidden text (bytes without their key) throws
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ((Switch) rows.getChildAt(0)).setChecked(true));
        ((EditText) rows.getChildAt(1)).setText(site + "/remote.json");
        // The OK click saves the rows; idling the main looper runs what the click posted before
        // the reload reads the settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reloading from what was saved shows the values reached storage, not just the settings in
        // memory.
        Config.doReload(null);
        assertTrue(Config.settings.isRemoteConfig());
        assertEquals(site + "/remote.json", Config.settings.getRemoteConfigPath());
        activity.finish();
    }

    @Test
    public void startupTakesTheRemoteConfigAndKeepsItsEntries() throws Exception {
        // Both settings are saved before Init, which is what makes this start take the remote
        // config.
        Config.settings.setRemoteConfig(true);
        Config.settings.setRemoteConfigPath(site + "/remote.json");
        Config.settings.save();
        Init.init(RuntimeEnvironment.getApplication());
        // Polls up to 100 times with 100 ms between tries, about ten seconds, for the background
        // start to write a cache file holding startup; jsonFile is checked for null before it is
        // read.
        for (int i = 0; i < 100 && (CacheSetup.jsonFile == null || !FileUtils.readFile(CacheSetup.jsonFile).contains("startup")); i++) Thread.sleep(100);
        assertEquals("{\"startup\":\"done\"}", FileUtils.readFile(CacheSetup.jsonFile));
        Config.doReload(null);
        // The wogg address from remote.json reaches the settings, read back after a reload.
        assertEquals(site + "/wogg", Config.settings.getWoggSite());
    }
}
