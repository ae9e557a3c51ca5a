/*
 * Runs TaskRunnable directly for three kinds. Kind 8 passes a UPnP event to a relay's listener,
 * kind 9 posts a remote push to a target over HTTP, and a null kind parses a video's info and
 * answers through a ParseListener held in a MultiHolder. Outcomes are appended to the told list in
 * the order the calls finish. A local site server on a free port serves the test videos, and the
 * HttpHelper cache goes to a per-test temporary folder.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.engine.MultiHolder;

import app.cast.SubscriptionRelay;
import app.downloader.ParseListener;
import app.net.HttpHelper;
import app.remote.RemoteClient;
import app.video.VideoInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.jupnp.model.gena.GENASubscription;
import org.jupnp.model.meta.Service;
import org.jupnp.support.lastchange.EventedValueString;
import org.robolectric.RobolectricTestRunner;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer site;
    private String address;
    private final List<Object> told = new ArrayList<>();

    @Before
    public void startSite() throws Exception {
        site = SiteServer.start(new File("src/test/resources/site"), 0);
        address = "http://127.0.0.1:" + site.getAddress().getPort();
        // The shared HttpHelper.INSTANCE writes covers into this folder, which the cover assertion
        // checks.
        HttpHelper.INSTANCE.cacheDir = folder.getRoot();
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    @Test
    public void upnpEventGoesToTheRelaysListener() {
        // Only the subscription's id and the evented value matter here, so its callbacks are
        // empty.
        GENASubscription<Service> subscription = new GENASubscription<Service>(null) {
            public void established() {}
            public void eventReceived() {}
        };
        subscription.setSubscriptionId("uuid:sub-1");
        EventedValueString value = new EventedValueString("PLAYING");
        // Kind 8 hands the subscription id and the value to the listener, giving "uuid:sub-1
        // PLAYING".
        new TaskRunnable(8, new SubscriptionRelay((id, evented) -> told.add(id + " " + evented.getValue())), subscription, value).run();
        assertEquals(List.of("uuid:sub-1 PLAYING"), told);
    }

    @Test
    public void remotePushPostsToTheTargetsHost() throws Exception {
        HttpServer device = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        device.createContext("/", exchange -> {
            // The device records the method, the URI with its query and the body of each request,
            // and answers 200 with no body.
            told.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        device.start();
        try {
            RemoteClient target = new RemoteClient("http://127.0.0.1:" + device.getAddress().getPort(), "/action", "Living room", "t0k");
            // Kind 9 POSTs the body to the target's path; the query is the given map followed by
            // the target's name and token, with the space in the name encoded as %20.
            new TaskRunnable(9, target, Map.of("do", "push"), "http://v/1.m3u8").run();
        } finally {
            device.stop(0);
        }
        assertEquals(List.of("POST /action?do=push&name=Living%20room&token=t0k http://v/1.m3u8"), told);
    }

    /**
     * Builds the callback the null kind expects: a MultiHolder whose map holds the request headers
     * and whose value is the listener. Success records the info and the headers, and failure
     * records the message.
     */
    private MultiHolder callback() {
        MultiHolder callback = new MultiHolder(0);
        callback.map = Map.of("Referer", "http://v/");
        callback.value = new ParseListener() {
            public void onParsed(VideoInfo info, Map<String, String> headers) {
                told.add(info);
                told.add(headers);
            }

            public void onFailed(Exception e) {
                told.add(e.getMessage());
            }
        };
        return callback;
    }

    @Test
    public void m3u8InfoFollowsTheVariantAndKeepsTheCover() throws Exception {
        VideoInfo info = new VideoInfo("v1", address + "/video/index.m3u8");
        info.coverUrl = address + "/video/cover.jpg";
        // The master playlist leads to the 360 variant, whose three segments are listed with
        // durations adding to 24.5 s; the cover is fetched into the cache folder as the video id
        // plus ".jpg".
        new TaskRunnable(null, info, callback(), Map.of()).run();
        assertEquals(info, told.get(0));
        assertEquals(Map.of("Referer", "http://v/"), told.get(1));
        assertEquals("m3u8", info.videoType);
        assertEquals(address + "/video/360/media.m3u8", info.finalUrl);
        assertEquals(List.of(address + "/video/360/seg0.ts", address + "/video/360/seg1.ts", address + "/video/360/seg2.ts"), info.segments);
        assertEquals(24.5, info.duration, 1e-9);
        assertEquals(new File(folder.getRoot(), "v1.jpg").getAbsolutePath(), info.coverPath);
        assertEquals("JPEG", Files.readString(new File(info.coverPath).toPath()));
    }

    @Test
    public void plainFileInfoHasItsLength() {
        VideoInfo info = new VideoInfo("v2", address + "/video/movie.mp4");
        // A plain file gets only its length, 4096 bytes, with no type and no cover.
        new TaskRunnable(null, info, callback(), Map.of()).run();
        assertEquals(info, told.get(0));
        assertEquals(4096, info.totalLength);
        assertNull(info.videoType);
        assertNull(info.coverPath);
    }

    @Test
    public void parseErrorsGoToTheCallback() {
        // Four failures in turn: no info, an unsupported ftp scheme, a missing plain file and a
        // missing playlist. Each reaches onFailed once and none reaches onParsed, so told holds
        // exactly four messages in this order.
        new TaskRunnable(null, null, callback(), Map.of()).run();
        new TaskRunnable(null, new VideoInfo("v3", "ftp://127.0.0.1/movie.mp4"), callback(), Map.of()).run();
        new TaskRunnable(null, new VideoInfo("v4", address + "/video/missing.mp4"), callback(), Map.of()).run();
        new TaskRunnable(null, new VideoInfo("v5", address + "/video/missing.m3u8"), callback(), Map.of()).run();
        assertEquals("Video info is null", told.get(0));
        assertEquals("Cannot parse the request resource's schema", told.get(1));
        assertEquals("File Length Cannot be fetched", told.get(2));
        assertTrue(String.valueOf(told.get(3)), String.valueOf(told.get(3)).contains("missing.m3u8"));
        assertEquals(4, told.size());
    }
}
