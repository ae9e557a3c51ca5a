/*
 * Checks four guards of the local proxy under Robolectric, each test first handing Init the test
 * application. One test puts a compressed value in the prefs and asks a throwaway NanoHTTPD
 * server, which routes every request through DefaultProxyHandler, for it without an auth code. Two
 * tests point RangeProxy at a SiteServer on a free loopback port: one serves a file the proxy must
 * refuse, the other lacks the file and watches that executor threads end. The last feeds
 * CertificateHostnameVerifier a fake session that carries a fixed certificate.
 */
package com.github.ralmelia.spider.merge.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.SSLSession;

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

/**
 * The local proxy's routes: the stored-value route's auth check, the range route's source check and its fetch
 * threads, and the host check of the page route's clients.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyRoutesTest {

    /** A self-signed certificate for other.example (its subject and only DNS name). */
    private static final String OTHER_HOST_CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBZDCCAQmgAwIBAgIId3tAYjTWGmYwCgYIKoZIzj0EAwIwGDEWMBQGA1UEAxMN\n"
            + "b3RoZXIuZXhhbXBsZTAgFw0yNjEyMTkyMTQyMzBaGA8yMTI2MTEyNTIxNDIzMFow\n"
            + "GDEWMBQGA1UEAxMNb3RoZXIuZXhhbXBsZTBZMBMGByqGSM49AgEGCCqGSM49AwEH\n"
            + "A0IABNm2XzeI0CGXHHCM9h/USGEzmXUROMMuUYUXE3CT40GCRa3/m0PrxqYMCZRl\n"
            + "XeYWbAfodniAXHtagKB43DDgv46jOzA5MB0GA1UdDgQWBBS14SnQtEyMi7tzky+n\n"
            + "/8mNctB+gzAYBgNVHREEETAPgg1vdGhlci5leGFtcGxlMAoGCCqGSM49BAMCA0kA\n"
            + "MEYCIQD6ThmoxtumK8Z1de/BFSDJ/DFoX79v6OvTI0AEWposlAIhAO8Ey9XABdNz\n"
            + "pF5MbNgLgsJdXIKyX2phkqn398m4IZcR\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * One client serves every test, both as the caller of the local servers and as the client
     * RangeProxy fetches with.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with Init given Robolectric's application.
        Init.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storedValueIsRefusedWithoutAuthCode() throws Exception {
        // The route is asked for "saved" with no auth code, so the compressed "secret" stored here
        // must not appear in the reply.
        AppUtils.putPref("saved", AppUtils.compress("secret"));
        // a server that hands every request to the route, as Proxy does for the paths it takes
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return new DefaultProxyHandler().serve(session, session.getUri());
            }
        };
        // Port 0 lets the system pick a free port, read back through getListeningPort; the true
        // flag makes the server's threads daemons.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try (Response reply = client.newCall(new Request.Builder()
                .url("http://127.0.0.1:" + server.getListeningPort() + "/?=saved").build()).execute()) {
            // A refusal still comes back as 200, so only the empty body tells it apart from a
            // served value.
            assertEquals(200, reply.code());
            assertEquals("", reply.body().string());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void sourceWithoutRangeSupportIsRefused() throws Exception {
        File folder = Files.createTempDirectory("range").toFile();
        // 5000 zero bytes make a file that the site serves whole.
        Files.write(new File(folder, "a.bin").toPath(), new byte[5000]);
        HttpServer site = SiteServer.start(folder, 0);
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/a.bin";
        try {
            // the site answers 200 without Accept-Ranges, so the file cannot be cut into ranges
            assertThrows(UnsupportedOperationException.class, () -> new RangeProxy(1, 2, 2, client).serve(url, new TreeMap<>()));
        } finally {
            // A delay of 0 stops the site at once instead of waiting for open exchanges.
            site.stop(0);
        }
    }

    @Test
    public void aFailedChunkReleasesTheFetchThreads() throws Exception {
        // The temp folder stays empty, so none.bin below does not exist and every ranged request
        // fails.
        HttpServer site = SiteServer.start(Files.createTempDirectory("range").toFile(), 0);
        String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/none.bin";
        // A snapshot of the live threads, so that threads started by the stream can be told apart
        // afterwards.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Nothing reads the connected input; the pipe is only the destination streamChunks writes
        // to.
        PipedOutputStream out = new PipedOutputStream(new PipedInputStream());
        try {
            // the site has no such file, so the first chunk fails and the stream ends
            assertThrows(RuntimeException.class, () -> RangeProxy.streamChunks(new RangeProxy(1, 2, 2, client), url,
                    new TreeMap<>(), new ArrayList<>(Arrays.asList(new Range(0, 99), new Range(100, 199))), out, null));
        } finally {
            site.stop(0);
        }
        // New threads named "pool-" come from the default thread factory of Executors; other new
        // threads, such as the HTTP client's, are left alone.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                // Each pool thread gets up to 5000 ms to end before the test fails it.
                thread.join(5000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    @Test
    public void pageClientsAcceptOnlyTheCertificatesHost() throws Exception {
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(OTHER_HOST_CERT.getBytes(StandardCharsets.US_ASCII)));
        // Every method of this session answers the one-certificate array, so whichever certificate
        // getter the verifier calls sees cert.
        SSLSession session = (SSLSession) java.lang.reflect.Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class}, (proxy, method, args) -> new Certificate[]{cert});
        CertificateHostnameVerifier verifier = new CertificateHostnameVerifier(0);
        assertTrue(verifier.verify("other.example", session));
        assertFalse(verifier.verify("127.0.0.1", session));
    }
}
