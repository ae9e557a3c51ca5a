/*
 * Covers MultiHelper in its several roles. As a spider registry it loads jar, JavaScript and
 * Python spiders and routes proxy requests to them. As a file downloader it removes its output on
 * failure, as a LAN scanner it reports answering addresses through the main looper, and as a DRM
 * session provider it reuses one manager per configuration. Sites, live sources and the spider
 * registry are static configuration, so tearDown clears them and stops any server after each test.
 */
package app.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Site;
import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderNull;
import com.sun.net.httpserver.HttpServer;

import config.LiveConfig;
import config.VodConfig;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scan.ScanCallback;
import stubs.SiteServer;

/** MultiHelper's app jobs: the spider registry (kinds 24/25) and proxy2, download (12), LAN scan (13), DRM provider. */
@RunWith(RobolectricTestRunner.class)
public class MultiHelperTest {
    /** The plug-in jar that 002_spider's build makes (process-classes). */
    private static final String JAR = new File("../002_spider/target/spider.jar").getAbsolutePath();
    /** The test sites of 002_spider, with the scripts of a .js and a .py site. */
    private static final File SITE = new File("../002_spider/src/test/resources/site").getAbsoluteFile();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @After
    public void tearDown() {
        VodConfig.INSTANCE.sites.clear();
        VodConfig.INSTANCE.setSpiders(null);
        LiveConfig.INSTANCE.getLives().clear();
        if (server != null) server.stop(0);
    }

    @Test
    public void eachApiKindGetsItsSpider() {
        MultiHelper spiders = new MultiHelper(24);
        // A jar spider is named by its csp_ api and loads in its own class loader. It is cached,
        // so the same key returns the same object, while an unknown key with no jar gives
        // SpiderNull.
        Spider lyxq = spiders.getSpider("lyxq", "csp_Lyxq", "", JAR);
        assertEquals("com.github.ralmelia.spider.Lyxq", lyxq.getClass().getName());
        assertNotSame(Spider.class.getClassLoader(), lyxq.getClass().getClassLoader());
        assertSame(lyxq, spiders.getSpider("lyxq", "csp_Lyxq", "", JAR));
        assertEquals(SpiderNull.class, spiders.getSpider("other", "site", "", "").getClass());
    }

    @Test
    public void aJsSiteRunsItsScriptFromItsAddress() throws Exception {
        server = SiteServer.start(SITE, 0);
        String api = "http://127.0.0.1:" + server.getAddress().getPort() + "/films.js";
        // An api ending in .js is fetched from the site address and run as a JavaScript spider;
        // the category JSON comes from films.js, and its search for "fox" gives an empty string.
        Spider spider = new MultiHelper(24).getSpider("films", api, "", "");
        assertTrue(spider instanceof com.fongmi.quickjs.crawler.Spider);
        assertEquals("{\"page\":1,\"total\":1,\"list\":[{\"vod_id\":\"c1\",\"vod_name\":\"Paper Fox\",\"type_id\":\"2\"}]}",
                spider.categoryContent("2", "1", false, new HashMap<>()));
        assertEquals("", spider.searchContent("fox", false));
    }

    @Test
    public void aPySiteRunsItsScriptFromItsFile() {
        // A .py path is run as a Python spider read from that file.
        Spider spider = new MultiHelper(24).getSpider("radio", new File(SITE, "radio.py").getPath(), "", "");
        assertTrue(spider instanceof pyengine.PythonSpider);
        assertEquals("{\"class\":[{\"type_id\":\"1\",\"type_name\":\"Talks\"},{\"type_id\":\"2\",\"type_name\":\"Music\"}],"
                + "\"list\":[{\"type_id\":\"1\",\"vod_id\":\"t1\",\"vod_name\":\"Morning Talk\"}]}", spider.homeContent(false));
    }

    @Test
    public void aSpiderTheJarLacksIsTheEmptySpider() {
        // A class missing from the jar yields SpiderNull instead of an exception.
        assertEquals(SpiderNull.class, new MultiHelper(24).getSpider("none", "csp_NoSuchSpider", "", JAR).getClass());
    }

    @Test
    public void proxyRequestsGoToTheSiteOrTheSpiderUsedLast() throws Exception {
        MultiHelper spiders = new MultiHelper(24);
        VodConfig.INSTANCE.setSpiders(spiders);
        String js = new File(SITE, "films.js").getPath(), py = new File(SITE, "radio.py").getPath();
        VodConfig.INSTANCE.sites.add(new Site("script", "Script", js, "films", ""));
        LiveConfig.INSTANCE.getLives().add(new Live("tv", py, "radio", ""));
        // proxy2 with a siteKey finds the spider of that VOD or live site, and its reply carries a
        // stream in the third slot, read here as text; an unknown key gives null.
        assertEquals("films js: a", text(spiders.proxy2(Map.of("siteKey", "script", "name", "a"))));
        assertEquals("radio py: b", text(spiders.proxy2(Map.of("siteKey", "tv", "name", "b"))));
        assertNull(spiders.proxy2(Map.of("siteKey", "unknown")));

        // Without a siteKey, "do" names the script type and the request goes to the spider last
        // set with setSpiderTarget; before any target is set, the reply is null.
        assertNull(spiders.proxy2(Map.of("do", "js")));
        spiders.setSpiderTarget("script", js, "");
        // reply[0] is the HTTP status.
        assertEquals(200, spiders.proxy2(Map.of("do", "js", "name", "c"))[0]);
        spiders.setSpiderTarget("tv", py, "");
        assertEquals("radio py: d", text(spiders.proxy2(Map.of("do", "py", "name", "d"))));
    }

    @Test
    public void otherProxyRequestsGoToTheJarsProxyEntry() throws Exception {
        MultiHelper spiders = new MultiHelper(24);
        assertNull(spiders.proxy2(Map.of("", "{\"\":\"typed\"}")));
        spiders.getSpider("lyxq", "csp_Lyxq", "", JAR);
        spiders.setSpiderTarget("lyxq", "csp_Lyxq", JAR);
        // With neither siteKey nor do, the request goes to the proxy entry of the jar whose target
        // was set, here after loading Lyxq.
        assertEquals(200, spiders.proxy2(Map.of("", "{\"\":\"typed\"}"))[0]);
        // the entry throws for an empty form: no reply
        assertNull(spiders.proxy2(Map.of("", "")));
    }

    @Test
    public void downloadWritesTheFileAndDeletesItOnAnError() throws Exception {
        File site = folder.newFolder("site");
        Files.writeString(site.toPath().resolve("a.txt"), "downloaded");
        server = SiteServer.start(site, 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.txt";
        File file = new File(folder.getRoot(), "new/a.txt");
        // downloadToFile returns the same File object it was given, and the missing "new"
        // directory is created on the way.
        assertSame(file, new MultiHelper(url, file).downloadToFile());
        assertEquals("downloaded", Files.readString(file.toPath()));
        server.stop(0);
        server = null;
        // With the server stopped, the download throws and the target file is deleted.
        assertThrows(RuntimeException.class, () -> new MultiHelper(url, file).downloadToFile());
        assertFalse(file.exists());
    }

    @Test
    public void anErrorStatusIsNoDownload() throws Exception {
        server = SiteServer.start(folder.newFolder("site"), 0);
        File file = new File(folder.getRoot(), "new/missing.txt");
        MultiHelper download = new MultiHelper("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.txt", file);
        // An error status for a missing file also throws and leaves no file behind.
        assertThrows(RuntimeException.class, download::downloadToFile);
        assertFalse(file.exists());
    }

    @Test
    public void aScanReportsTheAddressesThatAnswer() throws Exception {
        server = SiteServer.start(folder.getRoot(), 0);
        int port = server.getAddress().getPort();
        List<String> found = new ArrayList<>();
        // The scan callback gets each answering address, and scan.first holds one Future per
        // address; the test waits on them before idling the main looper, which delivers the
        // reports.
        MultiHelper scan = new MultiHelper((ScanCallback) (address, reply) -> found.add(address));
        scan.scan(List.of("http://127.0.0.1:" + port, "http://127.0.0.2:" + port));
        for (Object task : (List<?>) scan.first) ((Future<?>) task).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("http://127.0.0.1:" + port), found);
    }

    @Test
    public void aStoppedScanReportsNothing() throws Exception {
        server = SiteServer.start(folder.getRoot(), 0);
        List<String> found = new ArrayList<>();
        MultiHelper scan = new MultiHelper((ScanCallback) (address, reply) -> found.add(address));
        scan.scan(List.of("http://127.0.0.1:" + server.getAddress().getPort()));
        // The futures are copied because stopScan empties scan.first. The test then waits for all
        // of them and 200 ms more, so any late report would have been posted before the looper is
        // idled.
        List<?> tasks = new ArrayList<>((List<?>) scan.first);
        scan.stopScan();
        assertTrue(((List<?>) scan.first).isEmpty());
        for (Object task : tasks) while (!((Future<?>) task).isDone()) Thread.sleep(10);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(found.isEmpty());
    }

    @Test
    public void theDrmProviderKeepsOneManagerPerConfiguration() throws Exception {
        MultiHelper provider = new MultiHelper(3);
        // An item with no DRM configuration gets DRM_UNSUPPORTED.
        assertSame(DrmSessionManager.DRM_UNSUPPORTED, provider.getDrmSessionManager(MediaItem.fromUri("http://127.0.0.1/v.mp4")));

        // A license given inline as ClearKey JSON rather than as a URL.
        String key = "{\"keys\":[{\"kty\":\"oct\",\"k\":\"AAAAAAAAAAAAAAAAAAAAAA\",\"kid\":\"AAAAAAAAAAAAAAAAAAAAAA\"}]}";
        MediaItem local = drmItem(key);
        DrmSessionManager manager = provider.getDrmSessionManager(local);
        // An equal configuration built anew gets the same manager, whose callback answers a key
        // request with the inline license text itself.
        assertSame(manager, provider.getDrmSessionManager(drmItem(key)));
        byte[] reply = ((MediaDrmCallback) callback(manager)).executeKeyRequest(C.CLEARKEY_UUID, new ExoMediaDrm.KeyRequest(new byte[0], ""));
        assertEquals(key, new String(reply, StandardCharsets.UTF_8));

        // A license URL is a different configuration, so it gets its own manager with an
        // HttpMediaDrmCallback.
        DrmSessionManager http = provider.getDrmSessionManager(drmItem("https://127.0.0.1/license"));
        assertNotSame(manager, http);
        assertTrue(callback(http) instanceof HttpMediaDrmCallback);
    }

    /**
     * Wraps the license in a ClearKey configuration on a fixed DASH address, so the items differ
     * only in their license.
     */
    private static MediaItem drmItem(String license) {
        return new MediaItem.Builder().setUri("http://127.0.0.1/v.mpd")
                .setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID).setLicenseUri(license).build()).build();
    }

    /**
     * Reads the manager's private "callback" field by reflection; a manager class without that
     * field throws NoSuchFieldException.
     */
    private static Object callback(DrmSessionManager manager) throws ReflectiveOperationException {
        Field field = manager.getClass().getDeclaredField("callback");
        field.setAccessible(true);
        return field.get(manager);
    }

    /**
     * Reads the body of a proxy reply, held as an InputStream in slot 2, as UTF-8 text.
     */
    private static String text(Object[] reply) throws Exception {
        return new String(((InputStream) reply[2]).readAllBytes(), StandardCharsets.UTF_8);
    }
}
