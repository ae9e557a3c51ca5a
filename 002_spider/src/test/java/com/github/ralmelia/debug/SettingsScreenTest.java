/*
 * Drives the debug screen's settings runner, DebugStart.settings, with comma-separated steps and
 * compares the text it returns: one line per step, holding the step, a colon and what that step
 * kept or showed. Each test starts from a freshly initialised plugin whose settings Config.doReset
 * has cleared, and from a local HTTP server that serves src/test/resources/site on a free port, so
 * addresses built from site point at it. Some tests then read the results back through Config, the
 * cache files or the latest Robolectric dialog, so the order of steps within one call matters.
 */
package com.github.ralmelia.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.model.ConfigStore;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SiteServer;

/** The settings screen, opened from the debug screen as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * Started before and stopped after each test; port 0 lets the system pick any free port, which
     * site then carries.
     */
    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        // Init runs before the reset, so each test begins with cleared settings rather than those
        // an earlier test saved.
        Init.init(RuntimeEnvironment.getApplication());
        Config.doReset(null);
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        // getPort reads back the port the system chose for the 0 passed above.
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        // stop(0) waits no seconds for open exchanges before closing the server.
        server.stop(0);
    }

    @Test
    public void aChangedSettingIsKeptAndReadBackAfterARestart() throws Exception {
        // Each step is key=value; the reply repeats the step, then lists each key the row wrote
        // with its new value, so a value of one space is still a step but keeps nothing, leaving
        // tgSearchApi= : with an empty tail.
        assertEquals("panSouEndpoint=http://127.0.0.1:1/api: panSouEndpoint = \"http://127.0.0.1:1/api\"\ntgSearchApi= :\n",
                DebugStart.settings(new Intent(), "panSouEndpoint=http://127.0.0.1:1/api,tgSearchApi= "));
    }

    @Test
    public void theRemoteConfigRowsAddressIsSyncedAndTheBackupToItsWebDavIsRefused() throws Exception {
        // Three steps in one call, run in order: set the remote config row's address, sync from
        // it, then back up; splitting on newlines gives one entry per step.
        String[] steps = DebugStart.settings(new Intent(), "remoteConfig=" + site + "/remote.json,sync,backup").split("\n");
        assertEquals("remoteConfig=" + site + "/remote.json: remoteConfigPath = \"" + site + "/remote.json\"", steps[0]);
        // Only the toast's opening address and the wogg_site value read from remote.json are
        // checked, not the rest of the toast.
        assertTrue(steps[1], steps[1].startsWith("sync: toast " + site + "/remote.json;") && steps[1].contains("wogg_site = \"" + site + "/wogg\""));
        // the backup's one header has a hidden name (""), which OkHttp refuses before anything is sent
        assertEquals("backup: toast java.lang.IllegalArgumentException: name is empty;", steps[2]);
    }

    @Test
    public void resetRefreshAndReloadReadTheSettingsAfresh() throws Exception {
        // A saved wogg site gives the reset step something to clear, which its reply shows as
        // wogg_site = null.
        Config.settings.setWoggSite(site);
        Config.settings.save();
        // Read once before the file is written, so the value checked after the refresh step comes
        // from reading the file afresh.
        Config.getConfigCache();
        // config_cache.json is written beside the settings cache; its sortPrefixes of a is what
        // getConfigCache must return after refresh.
        FileUtils.writeString(new File(Config.getCache().getParentFile(), "config_cache.json"), "{\"sortPrefixes\":\"a\"}");
        String out = DebugStart.settings(new Intent(), "refresh,reset");
        // Refresh writes no key, so its line ends at the colon; reset runs after it and shows
        // wogg_site cleared.
        assertEquals("refresh:\nreset: wogg_site = null\n", out);
        assertEquals("a", Config.getConfigCache().getSortPrefixes());
        // The settings cache is written by hand, and the reload step must bring its wogg_site into
        // Config.settings.
        FileUtils.writeString(Config.getCache(), "{\"wogg_site\":\"" + site + "\"}");
        DebugStart.settings(new Intent(), "reload");
        assertEquals(site, Config.settings.getWoggSite());
    }

    /**
     * The list value keeps its inner comma and stays one step for pan_search_sort, while code=abc
     * after it starts a new step.
     */
    @Test
    public void aListValueIsOneStepAndRowsOfHiddenKeysOrFilesKeepNothing() throws Exception {
        // Storage listing taken before the steps and compared after them, showing no file was
        // added or removed.
        String[] files = FileUtils.getStorageDir().list();
        // the play threads' and local PanSou's keys and the text files' names are hidden (""): nothing is kept
        assertEquals("pan_search_sort=uc,quark: pan_search_sort = \"uc,quark\"\ncode=abc: code = \"abc\"\npansouLocal=x:\nplayThread=4:\n"
                        + "textFile1=a:\ntextFile2=b:\ntextFile3=c:\ntextFile4=d:\n",
                DebugStart.settings(new Intent(), "pan_search_sort=uc,quark,code=abc,pansouLocal=x,playThread=4,textFile1=a,textFile2=b,textFile3=c,textFile4=d"));
        // assertArrayEquals compares element by element, so both listings must match in length and
        // order.
        assertArrayEquals(files, FileUtils.getStorageDir().list());
    }

    /**
     * Account rows take their fields split by |: address, user name and password for the WebDAV
     * row, user name and password for the other, and the reply lists the keys in that same order.
     */
    @Test
    public void theAccountDialogsKeepTheirFieldsInOrder() throws Exception {
        // the PingLian sign-in that follows posts to a hidden address, so no login time is kept
        assertEquals("webdavAccount=" + site + "/dav|me|pw: jianguoyun_webdav = \"" + site + "/dav\" jianguoyun_webdav_username = \"me\""
                        + " jianguoyun_webdav_password = \"pw\"\npinglianAccount=me|pw: pinglian_username = \"me\" pinglian_password = \"pw\"\n",
                DebugStart.settings(new Intent(), "webdavAccount=" + site + "/dav|me|pw,pinglianAccount=me|pw"));
    }

    @Test
    public void theSingBoxSubscriptionIsKeptAndReset() throws Exception {
        // The reset step leaves the subscription as an empty string, where the settings reset left
        // wogg_site null.
        assertEquals("singboxSubscription=" + site + "/sub: singbox_subscription = \"" + site + "/sub\"\nsingboxReset: singbox_subscription = \"\"\n",
                DebugStart.settings(new Intent(), "singboxSubscription=" + site + "/sub,singboxReset"));
    }

    /**
     * Switch rows take one on or off per switch, split by |; the speed switch's line shows the
     * thrown error first and the kept value after it.
     */
    @Test
    public void theSwitchesReachWhatTheirHiddenKeysMatch() throws Exception {
        // every key is "": the drives' listener takes its first branch, the PanSou and TG ones match no key's hash,
        // the speed switch is kept and then its keyless texts throw
        assertEquals("driveSwitches=on|off: ucEnable = false\npanSouSwitches=off|off|on:\ntgSearchSwitches=on|on:\n"
                        + "speedSwitch=on: error java.lang.ArrayIndexOutOfBoundsException: Index 0 out of bounds for length 0; aigoSpeedSwitch = true\n",
                DebugStart.settings(new Intent(), "driveSwitches=on|off,panSouSwitches=off|off|on,tgSearchSwitches=on|on,speedSwitch=on"));
    }

    @Test
    public void theDriveSignInRowOpensTheEnginesSignInDialog() throws Exception {
        // a device id an earlier start kept: a first start throws, as its id's alphabet is hidden ("")
        FileUtils.writeString(ConfigStore.file(), "{\"deviceId\":\"d1\"}");
        // With the device id written in advance, the step keeps no key and returns an empty line
        // for itself.
        assertEquals("driveSignIn:\n", DebugStart.settings(new Intent(), "driveSignIn"));
        // The dialog left open has an EditText as its first child, the engine's sign-in input.
        assertTrue(((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0) instanceof EditText);
    }
}
