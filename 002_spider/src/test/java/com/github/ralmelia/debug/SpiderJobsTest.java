/*
 * Runs each spider through DebugStart.run, which reads the spider's name, its ext and each job's
 * arguments from an Intent and returns one text in which every job's reply follows its label, such
 * as home:, category:, search page: or player:. The tests assert on fragments of that text, not
 * the whole, and pass the text as the failure message so a mismatch shows every reply. A local
 * HTTP server serving src/test/resources/site is started before each test and stopped after it,
 * and the ext values point the spiders at its files. One test instead starts a second server as a
 * proxy, builds the spiders by hand and sets their static site field by reflection.
 */
package com.github.ralmelia.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Leijing;
import com.github.ralmelia.spider.PanShareUC;
import com.github.ralmelia.spider.Panta91;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SiteServer;

/** Each spider's jobs, run from the debug screen as the host runs them, against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class SpiderJobsTest {

    /**
     * Local server for the spiders' requests, started afresh for each test.
     */
    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    /**
     * Builds the Intent DebugStart.run reads: spider names the class, ext is what its init
     * receives, and the fixed extras feed the jobs, as category 1 on page 2, detail id ep-1,
     * search key k and play holding p.
     */
    private String run(String spider, String ext) throws InterruptedException {
        Intent intent = new Intent().putExtra("spider", spider).putExtra("ext", ext)
                .putExtra("tid", "1").putExtra("pg", "2").putExtra("id", "ep-1").putExtra("key", "k").putExtra("play", "p");
        return DebugStart.run(intent);
    }

    @Test
    public void lyxqJobsPostToTheExtAddress() throws Exception {
        // Lyxq takes a plain address as its ext rather than a JSON object.
        String out = run("Lyxq", site + "/lyxq.json");
        assertTrue(out, out.contains("home: {\"class\":[],\"list\":[{\"vod_id\":\"ep-1\""));
        // Page 2 comes from the pg extra; pagecount 9999 and limit 50 are what the reply reports
        // for it.
        assertTrue(out, out.contains("\"page\":2,\"pagecount\":9999,\"limit\":50"));
        assertTrue(out, out.contains("search page: {\"list\":[{\"vod_id\":\"ep-1\""));
        // the cut of the trailing separator takes one character, the separator being empty
        assertTrue(out, out.contains("\"vod_play_url\":\"ep-1ep-\""));
        assertTrue(out, out.contains("player: {\"url\":"));
    }

    @Test
    public void duanJuCenReadsItsCategoriesFromTheExtLink() throws Exception {
        // The ext is a JSON object whose one key is empty and whose value links to classes.json.
        String out = run("DuanJuCen", "{\"\":\"" + site + "/classes.json\"}");
        assertTrue(out, out.contains("home: {\"class\":[{\"type_id\":\"drama\",\"type_name\":\"drama\"}],\"list\":[]}"));
        assertTrue(out, out.contains("done:"));
    }

    @Test
    public void juheShortDramaListsItsPlatformsAndKeepsTheDetailId() throws Exception {
        String out = run("JuheShortDrama", "{\"\":\"" + site + "/jsd.json\"}");
        // Splitting on type_id with limit -1 keeps trailing empty parts, so 10 parts mean exactly
        // 9 type_id entries, one per platform.
        assertTrue(out, out.split("\"type_id\"", -1).length == 10);
        // The detail keeps the id ep-1 taken from the id extra and adds no other field.
        assertTrue(out, out.contains("detail: {\"list\":[{\"vod_id\":\"ep-1\"}]}"));
        assertTrue(out, out.contains("category: {\"list\":[]}"));
    }

    @Test
    public void htmlSitesReadTheirCategoriesFromTheExtLink() throws Exception {
        // Leijing and Panta91 take the same ext and must give the same home reply, so one loop
        // checks both.
        for (String spider : new String[]{"Leijing", "Panta91"}) {
            String out = run(spider, "{\"\":\"" + site + "/classes.json\"}");
            assertTrue(out, out.contains("home: {\"class\":[{\"type_id\":\"drama\",\"type_name\":\"drama\"}],\"list\":[]}"));
        }
    }

    @Test
    public void htmlSitesFetchTheirPagesThroughTheProxyOfTheExt() throws Exception {
        // Requests the proxy saw; a copy-on-write list, as the proxy's handler adds from the
        // server's thread while the test reads from its own.
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any path gets status 200 with the body [], its length sent up front; only the request
        // URI is recorded.
        proxy.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing ends the exchange so the spider's read of the body completes.
            exchange.close();
        });
        proxy.start();
        // The spiders here are built directly rather than through DebugStart, so the plugin is
        // initialised before their init.
        Init.init(RuntimeEnvironment.getApplication());
        try {
            for (Spider spider : new Spider[]{new Leijing(), new Panta91()}) {
                // the one "" key gives the proxy; the site address, which the ext gives at a hidden key and separator, is set in its place
                spider.init(RuntimeEnvironment.getApplication(), "{\"\":\"http://127.0.0.1:" + proxy.getAddress().getPort() + "\"}");
                // The two classes keep the site address in fields of different names; both are
                // static, hence set(null, ...).
                Field siteUrl = spider.getClass().getDeclaredField(spider instanceof Leijing ? "siteUrl" : "baseUrl");
                siteUrl.setAccessible(true);
                // The address ends with the class name, such as site/Leijing, so each spider's
                // request can be told apart in asked.
                siteUrl.set(null, site + "/" + spider.getClass().getSimpleName());
                spider.homeContent(false);
                // Cleared after the call so the static field does not carry this address into
                // later tests.
                siteUrl.set(null, "");
                // The proxy received the full site address as its URI, showing the page was asked
                // through the proxy rather than fetched directly.
                assertTrue(asked.toString(), asked.contains(site + "/" + spider.getClass().getSimpleName()));
            }
        } finally {
            // Stopped in finally, so a failed assert still releases the proxy's port.
            proxy.stop(0);
        }
    }

    @Test
    public void aDriveSpiderListsSearchesAndOpensTheSharesOfItsExt() throws Exception {
        // Both spiders read the same shares.txt and must give the same replies, so the assertions
        // are shared.
        for (String spider : new String[]{"PanShareThunder", "PanShareQuark"}) {
        // tid is a share address, and the id joins site, share and file with +, the same form the
        // listing returns as vod_id.
        Intent intent = new Intent().putExtra("spider", spider).putExtra("ext", "{\"\":\"" + site + "/shares.txt\"}")
                .putExtra("tid", site + "/s/abc123").putExtra("pg", "1").putExtra("id", site + "+abc123+f2").putExtra("key", "Episode 2");
        String out = DebugStart.run(intent);
        assertTrue(out, out.contains("home: {\"class\":[{\"type_id\":\"" + site + "/s/abc123\",\"type_name\":\"Movies\""));
        // in DriveFile's order: the drive lists the folder Extras first
        assertTrue(out, out.contains("category: {\"list\":[{\"vod_id\":\"" + site + "+abc123+e1\",\"vod_name\":\"Episode 1\""));
        // Episodes are joined as name$id and separated by #.
        assertTrue(out, out.contains("\"vod_play_url\":\"Episode 1$" + site + "+abc123+e1#Episode 2$" + site + "+abc123+e2\""));
        // the search looks through the shares listed before it
        assertTrue(out, out.contains("search: {\"list\":[{\"vod_id\":\"" + site + "+abc123+e2\",\"vod_name\":\"Episode 2\""));
        }
    }

    @Test
    public void aPagedDriveSearchAnswersTheAskedPage() throws Exception {
        // Each of the three spiders is asked for page 2 of the same search with the same ext.
        for (String spider : new String[]{"PanShareThunder", "PanShareUC", "PanShareAli"}) {
            Intent intent = new Intent().putExtra("spider", spider).putExtra("ext", "{\"\":\"" + site + "/shares.txt\"}")
                    .putExtra("tid", site + "/s/abc123").putExtra("pg", "2").putExtra("key", "Episode");
            String out = DebugStart.run(intent);
            // the engine gives all hits on page 1, so page 2 is empty
            assertTrue(out, out.contains("search page: {\"list\":[],\"page\":2,"));
        }
    }

    @Test
    public void aSearchPageThatIsNoNumberAnswersEmpty() {
        // A page that is not a number gives an empty string rather than a JSON reply or an
        // exception.
        assertEquals("", new PanShareUC().searchContent("Episode", false, "two"));
    }

    @Test
    public void signedInDriveSpidersAskSpiderController() throws Exception {
        // PanShare115 and PanShare get the same ext and must give the same detail and search
        // replies.
        for (String spider : new String[]{"PanShare115", "PanShare"}) {
            String out = run(spider, "{\"\":\"" + site + "/shares.txt\"}");
            // the drive's own addresses are hidden: the listing is empty and the detail holds just the id
            assertTrue(out, out.contains("detail: {\"list\":[{\"vod_id\":\"ep-1\",\"vod_name\":\"ep-1\",\"vod_pic\":\"\""));
            assertTrue(out, out.contains("search: {\"list\":[],\"page\":1"));
        }
        // Only PanShare115's home reply is checked here; its first category is the share listed in
        // shares.txt.
        assertTrue(run("PanShare115", "{\"\":\"" + site + "/shares.txt\"}").contains("home: {\"class\":[{\"type_id\":\"" + site + "/s/abc123\""));
    }
}
