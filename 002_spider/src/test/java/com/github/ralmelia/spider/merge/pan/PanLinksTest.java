/*
 * Tests how PanSpider's drive classes recognise share links, and how an AliyunSpider share is
 * listed and played, using a local server as the open API address. The pattern test checks both a
 * match for each drive's own link and refusals of the other drives' links. The listing test
 * replaces Config.settings from JSON so aliyun_open_api_url points at the local server, after
 * which PanSpider.get().detailContent lists the share's files as episodes.
 */
package com.github.ralmelia.spider.merge.pan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SiteServer;

/** How PanSpider recognises share links and hands them to its delegates and their engines. */
@RunWith(RobolectricTestRunner.class)
public class PanLinksTest {

    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        Init.init(RuntimeEnvironment.getApplication());
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void eachDriveRecognisesOnlyItsOwnLinks() {
        // Group 2 holds the share id and group 4 the folder id, as the asserts below read them.
        Matcher aliyun = AliyunSpider.pattern.matcher("https://www.alipan.com/s/abc123/folder/f9");
        assertTrue(aliyun.find());
        assertEquals("abc123", aliyun.group(2));
        assertEquals("f9", aliyun.group(4));
        // The query after the share id does not stop the match.
        assertTrue(UcSpider.isUcUrl("https://drive.uc.cn/s/5a6b7c?public=1"));
        assertTrue(Pan123Spider.isPan123Url("https://www.123pan.com/s/ab-cd"));
        Matcher mobile = MobileSpider.pattern.matcher("https://caiyun.139.com/m/i?2qS8Xz");
        assertTrue(mobile.find());
        assertEquals("2qS8Xz", mobile.group(2));
        // Each check pairs one drive's test with another drive's link, so a pattern broad enough
        // to take any share link fails here.
        assertFalse(UcSpider.isUcUrl("https://www.alipan.com/s/abc123"));
        assertFalse(Pan123Spider.isPan123Url("https://drive.uc.cn/s/5a6b7c"));
        assertFalse(MobileSpider.isMobileUrl("https://www.123pan.com/s/ab-cd"));
        assertFalse(AliyunSpider.pattern.matcher("https://caiyun.139.com/m/i?2qS8Xz").find());
    }

    @Test
    public void anAliyunShareInTheDetailIsListedByItsEngine() {
        // Replaces the whole settings object, so only aliyun_open_api_url is set for this test.
        Config.settings = new Gson().fromJson("{\"aliyun_open_api_url\":\"" + site + "\"}", AppSettings.class);
        String link = "https://www.alipan.com/s/abc123";
        // The detail's vod_id stays the share link passed in, while each episode gets an id built
        // from the API address.
        String detail = PanSpider.get().detailContent(new ArrayList<>(Collections.singletonList(link)));
        // folders are left out; each file is an episode whose id names the API, the share and the file
        assertTrue(detail, detail.contains("\"vod_play_url\":\"Episode 1$" + site + "+abc123+e1#Episode 2$" + site + "+abc123+e2\""));
        assertTrue(detail, detail.contains("\"vod_id\":\"" + link + "\""));
    }

    @Test
    public void anEpisodeIsPlayedAtTheAddressTheDriveGives() {
        // The id site+abc123+e1 splits on + into API address, share and file; the reply has parse
        // 0 and the media address the local server gave for e1.
        String reply = new AliyunSpider().playerContent("", site + "+abc123+e1", new ArrayList<>());
        assertEquals("{\"parse\":0,\"url\":\"http://127.0.0.1/media/e1.mp4\"}", reply);
        // An id without the + parts gives an empty string instead of a reply.
        assertEquals("", new AliyunSpider().playerContent("", "no-share", new ArrayList<>()));
    }
}
