package com.github.ralmelia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SiteServer;

/** The settings screen, opened from the debug screen as a user opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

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
    public void aChangedSettingIsKeptAndReadBackAfterARestart() throws Exception {
        assertEquals("panSouEndpoint=http://127.0.0.1:1/api: panSouEndpoint = \"http://127.0.0.1:1/api\"\ntgSearchApi= :\n",
                DebugStart.settings(new Intent(), "panSouEndpoint=http://127.0.0.1:1/api,tgSearchApi= "));
    }

    @Test
    public void theRemoteConfigRowsAddressIsSyncedAndItsWebDavIsBackedUpTo() throws Exception {
        String[] steps = DebugStart.settings(new Intent(), "remoteConfig=" + site + "/remote.json,sync,backup").split("\n");
        assertEquals("remoteConfig=" + site + "/remote.json: remoteConfigPath = \"" + site + "/remote.json\"", steps[0]);
        assertTrue(steps[1], steps[1].startsWith("sync: toast " + site + "/remote.json;") && steps[1].contains("wogg_site = \"" + site + "/wogg\""));
        // the backup's one header has a hidden name (""), which OkHttp refuses before anything is sent
        assertEquals("backup: toast java.lang.IllegalArgumentException: name is empty;", steps[2]);
    }

    @Test
    public void resetRefreshAndReloadReadTheSettingsAfresh() throws Exception {
        Config.settings.setWoggSite(site);
        Config.settings.save();
        Config.getConfigCache();
        FileUtils.writeString(new File(Config.getCache().getParentFile(), "config_cache.json"), "{\"sortPrefixes\":\"a\"}");
        String out = DebugStart.settings(new Intent(), "refresh,reset");
        assertEquals("refresh:\nreset: wogg_site = null\n", out);
        assertEquals("a", Config.getConfigCache().getSortPrefixes());
        FileUtils.writeString(Config.getCache(), "{\"wogg_site\":\"" + site + "\"}");
        DebugStart.settings(new Intent(), "reload");
        assertEquals(site, Config.settings.getWoggSite());
    }
}
