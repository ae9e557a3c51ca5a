package com.github.ralmelia.spider.merge.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeMap;

import fi.iki.elonen.NanoHTTPD;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SiteServer;

/** The local proxy's routes: the stored-value route's auth check and the range route's source check. */
@RunWith(RobolectricTestRunner.class)
public class ProxyRoutesTest {

    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() {
        Init.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedValueIsRefusedWithoutAuthCode() throws Exception {
        AppUtils.putPref("saved", AppUtils.compress("secret"));
        // a server that hands every request to the route, as Proxy does for the paths it takes
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return new DefaultProxyHandler().serve(session, session.getUri());
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try (Response reply = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getListeningPort() + "/?=saved").build()).execute()) {
            assertEquals(200, reply.code());
            assertEquals("", reply.body().string());
        } finally {
            server.stop();
        }
    }

    @Test
    public void sourceWithoutRangeSupportIsRefused() throws Exception {
        File folder = Files.createTempDirectory("range").toFile();
        Files.write(new File(folder, "a.bin").toPath(), new byte[5000]);
        HttpServer site = SiteServer.start(folder, 0);
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/a.bin";
        try {
            // the site answers 200 without Accept-Ranges, so the file cannot be cut into ranges
            assertThrows(UnsupportedOperationException.class, () -> new RangeProxy(1, 2, 2, client).serve(url, new TreeMap<>()));
        } finally {
            site.stop(0);
        }
    }
}
