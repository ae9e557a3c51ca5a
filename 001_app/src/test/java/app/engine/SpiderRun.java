package app.engine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fongmi.android.tv.bean.Site;
import com.github.ralmelia.crawler.Spider;
import com.sun.net.httpserver.HttpServer;

import config.VodConfig;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import scan.ScanCallback;
import stubs.SiteServer;

/**
 * README example, inert unless -Dsite=FOLDER is given: serves FOLDER with the stand-in site server, loads the
 * spiders Lyxq and DuanJuCen from the plug-in jar (-Djar, default 002_spider/target/spider.jar) and the
 * scripts films.js and radio.py from the site through the spider registry (MultiHelper kind 24), prints their
 * home and category JSON, answers siteKey proxy requests and one for the jar's own proxy through proxy2, downloads -Ddownload (default lyxq.json) from
 * the site (MultiHelper kind 12) and scans the site's port on 127.0.0.1 to 127.0.0.4 (MultiHelper kind 13).
 */
@RunWith(RobolectricTestRunner.class)
public class SpiderRun {

    @Test
    public void run() throws Exception {
        String folder = System.getProperty("site");
        if (folder == null) return;
        HttpServer server = SiteServer.start(new File(folder), 0);
        int port = server.getAddress().getPort();
        String site = "http://127.0.0.1:" + port;
        String jar = new File(System.getProperty("jar", "../002_spider/target/spider.jar")).getAbsolutePath();
        MultiHelper spiders = new MultiHelper(24);
        VodConfig.INSTANCE.setSpiders(spiders);

        String[][] sites = {{"lyxq", "Lyxq", "csp_Lyxq", site + "/lyxq.json", "1"},
                {"duanju", "DuanJuCen", "csp_DuanJuCen", "{\"\":\"" + site + "/classes.json\"}", "drama"},
                {"films", "films.js", site + "/films.js", "films", "2"}, {"radio", "radio.py", site + "/radio.py", "radio", "2"}};
        for (String[] s : sites) {
            Spider spider = spiders.getSpider(s[0], s[2], s[3], jar);
            VodConfig.INSTANCE.sites.add(new Site(s[0], s[1], s[2], s[3], jar));
            System.out.println(s[1] + " (" + spider.getClass().getName() + ")");
            System.out.println("  home: " + spider.homeContent(true));
            System.out.println("  category " + s[4] + ": " + spider.categoryContent(s[4], "1", true, new HashMap<>()));
        }
        spiders.setSpiderTarget("lyxq", "csp_Lyxq", jar);
        for (String key : new String[]{"lyxq", "films", "radio"}) {
            System.out.println("proxy siteKey=" + key + ": " + reply(spiders.proxy2(Map.of("siteKey", key, "name", "x"))));
        }
        System.out.println("proxy (the jar's entry): " + reply(spiders.proxy2(Map.of("", "{\"\":\"typed\"}"))));

        File file = new File(System.getProperty("download.to", System.getProperty("java.io.tmpdir") + "/download.json"));
        String url = site + "/" + System.getProperty("download", "lyxq.json");
        new MultiHelper(url, file).downloadToFile();
        System.out.println("download " + url + " -> " + file + ": " + file.length() + " bytes");

        List<String> found = new ArrayList<>();
        ScanCallback callback = (address, reply) -> found.add(address);
        MultiHelper scan = new MultiHelper(callback);
        List<String> addresses = new ArrayList<>();
        for (int host = 1; host <= 4; host++) addresses.add("http://127.0.0." + host + ":" + port);
        scan.scan(addresses);
        for (int i = 0; i < 40 && found.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        scan.stopScan();
        System.out.println("scan " + addresses + ": found " + found);
        server.stop(0);
    }

    /** A proxy reply as "status type, N bytes", or null. */
    private static String reply(Object[] reply) throws Exception {
        if (reply == null) return "null";
        return reply[0] + " " + reply[1] + ", " + ((InputStream) reply[2]).readAllBytes().length + " bytes";
    }
}
