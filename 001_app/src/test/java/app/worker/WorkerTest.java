/*
 * Robolectric tests of the worker classes, each built from an object and an int that picks the
 * case it handles. Each test makes its inputs as beans from small JSON texts with one shared Gson,
 * runs a few cases, and asserts only the visible effect. Some cases go through process-wide state:
 * Registry.instance, SessionHolder.instance, App.instance and its cache folder, the main looper,
 * and the default EventBus. The tests undo what they add there, either by removing it themselves
 * or by letting the case under test clear it.
 */
package app.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.countdown.Refreshable;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Danmaku;
import com.fongmi.android.tv.bean.Device;
import com.fongmi.android.tv.bean.Epg;
import com.fongmi.android.tv.bean.Keep;
import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Site;
import com.fongmi.android.tv.ui.activity.FileActivity;
import com.google.gson.Gson;
import com.hierynomus.ntlm.messages.NtlmChallenge;
import com.hierynomus.ntlm.messages.NtlmNegotiateFlag;
import com.hierynomus.protocol.commons.buffer.Buffer;
import com.hierynomus.protocol.commons.buffer.Endian;

import config.LiveConfig;
import config.SiteConfig;
import event.PlayerEvent;
import fi.iki.elonen.NanoHTTPD;
import fragment.MenuFragment;
import job.ParseJob;
import locale.LocaleSettings;
import session.SessionHolder;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.types.UDN;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

    private static final Gson GSON = new Gson();

    /**
     * Gson fills fields by name, so each JSON text gives only the fields a case needs, and the
     * rest keep Gson's defaults.
     */
    private static <T> T bean(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    @Test
    public void actionConsumerSelectsSetsAndDestroys() {
        Danmaku chosen = bean("{\"url\":\"a\"}", Danmaku.class);
        Danmaku same = bean("{\"url\":\"a\"}", Danmaku.class), other = bean("{\"url\":\"b\"}", Danmaku.class);
        // Case 0: chosen and same are separate objects with the same url. The test expects same to
        // be selected and other (url "b") not, so the match is by url value, not by identity.
        new ActionConsumer(chosen, 0).accept(same);
        new ActionConsumer(chosen, 0).accept(other);
        assertTrue(same.isSelected());
        assertFalse(other.isSelected());

        SiteConfig sites = new SiteConfig();
        sites.home = bean("{\"key\":\"s1\"}", Site.class);
        Site home = bean("{\"key\":\"s1\"}", Site.class), site = bean("{\"key\":\"s2\"}", Site.class);
        // Case 11 with a SiteConfig: the site whose key equals the home's key "s1" is expected to
        // be activated, and the one with "s2" is not.
        new ActionConsumer(sites, 11).accept(home);
        new ActionConsumer(sites, 11).accept(site);
        assertTrue(home.isActivated());
        assertFalse(site.isActivated());
        LiveConfig lives = new LiveConfig();
        lives.home = bean("{\"name\":\"L\"}", Live.class);
        Live live = bean("{\"name\":\"L\"}", Live.class);
        // Case 9 does the same for lives, matching the home's name "L".
        new ActionConsumer(lives, 9).accept(live);
        assertTrue(live.isActivated());
        Parse parse = bean("{\"name\":\"P\"}", Parse.class);
        // Case 10 with a Parse named Q leaves a Parse named P not activated.
        new ActionConsumer(bean("{\"name\":\"Q\"}", Parse.class), 10).accept(parse);
        assertFalse(parse.isActivated());

        List<String> destroyed = new ArrayList<>();
        // Cases 12 and 14 call destroy. The first spider throws, yet the test still reaches the
        // second spider and the final assertion, so the exception must not leave accept.
        new ActionConsumer(null, 12).accept(new com.github.ralmelia.crawler.Spider() {
            @Override
            public void destroy() {
                destroyed.add("first");
                throw new IllegalStateException("a spider that fails to close");
            }
        });
        new ActionConsumer(null, 14).accept(new com.github.ralmelia.crawler.Spider() {
            @Override
            public void destroy() {
                destroyed.add("second");
            }
        });
        assertEquals(List.of("first", "second"), destroyed);

        LocaleSettings settings = new LocaleSettings();
        // Case 16 stores the given Locale in the settings object.
        new ActionConsumer(settings, 16).accept(Locale.FRENCH);
        assertEquals(Locale.FRENCH, settings.locale);
    }

    @Test
    public void storagePermissionLoadsTheStorageOrCloses() throws Exception {
        // A folder and a file are made in Robolectric's external storage. The expected first entry
        // of the loaded list is the folder "movies".
        File storage = Environment.getExternalStorageDirectory();
        new File(storage, "movies").mkdirs();
        new File(storage, "a.txt").createNewFile();
        FileActivity activity = Robolectric.buildActivity(FileActivity.class).setup().get();
        // Case 1: TRUE loads the storage root into the activity and leaves it open, while FALSE
        // finishes it.
        new ActionConsumer(activity, 1).accept(Boolean.TRUE);
        assertEquals(storage, activity.dir);
        assertEquals("movies", activity.files.get(0).getName());
        assertFalse(activity.isFinishing());
        new ActionConsumer(activity, 1).accept(Boolean.FALSE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensItsDialogUndimmed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MenuFragment menu = new MenuFragment();
        // commitNow attaches the fragment at once, so it already has its activity when case 2
        // opens the dialog.
        activity.getSupportFragmentManager().beginTransaction().add(menu, "menu").commitNow();
        new ActionConsumer(menu, 2).accept(Boolean.TRUE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A delta of 0 demands a dim amount of exactly zero.
        assertEquals(0f, dialog.getWindow().getAttributes().dimAmount, 0f);
    }

    @Test
    public void filterPredicateMatches() throws Exception {
        // A handler that accepts only the "http" scheme. Case 0 tests it against the Uri it was
        // built with: the http address passes and the magnet address fails.
        UriHandler http = new UriHandler() {
            public void release() {}
            public boolean accepts(Uri uri) { return "http".equals(uri.getScheme()); }
            public String fetch(String uri) { return uri; }
            public void stop() {}
        };
        assertTrue(new FilterPredicate(Uri.parse("http://a/b"), 0).test(http));
        assertFalse(new FilterPredicate(Uri.parse("magnet:?xt=1"), 0).test(http));

        Device device = bean("{\"uuid\":\"1234\"}", Device.class);
        // Case 3 is expected to match only the device whose UDN is "uuid:1234", the same digits as
        // the Device's uuid "1234".
        RemoteDevice upnp = new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf("uuid:1234"), 1800, new URL("http://127.0.0.1/d.xml"), null, null));
        RemoteDevice otherUpnp = new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf("uuid:9"), 1800, new URL("http://127.0.0.1/d.xml"), null, null));
        assertTrue(new FilterPredicate(device, 3).test(upnp));
        assertFalse(new FilterPredicate(device, 3).test(otherUpnp));

        org.jsoup.nodes.Element element = org.jsoup.Jsoup.parse("<p>x</p>").selectFirst("p");
        // Case 4 with an empty set passes an element the first time and fails it the second time,
        // as a seen-set would.
        FilterPredicate distinct = new FilterPredicate(new HashSet<>(), 4);
        assertTrue(distinct.test(element));
        assertFalse(distinct.test(element));

        Epg epg = bean("{\"key\":\"c1\",\"date\":\"2024-05-01\"}", Epg.class);
        // Case 5 matches an Epg with the same key and date, and fails one whose date differs.
        assertTrue(new FilterPredicate(epg, 5).test(bean("{\"key\":\"c1\",\"date\":\"2024-05-01\"}", Epg.class)));
        assertFalse(new FilterPredicate(epg, 5).test(bean("{\"key\":\"c1\",\"date\":\"2024-05-02\"}", Epg.class)));
        Keep keep = bean("{\"key\":\"k\",\"cid\":2}", Keep.class);
        // Case 6 matches a Config whose id equals the Keep's cid: 2 passes and 3 fails.
        assertTrue(new FilterPredicate(keep, 6).test(bean("{\"id\":2}", Config.class)));
        assertFalse(new FilterPredicate(keep, 6).test(bean("{\"id\":3}", Config.class)));

        // The two challenges differ only in bit 0x200, and only the one with that bit passes for
        // NTLMSSP_NEGOTIATE_NTLM.
        assertTrue(new FilterPredicate(challenge(0x00000001 | 0x00000200), 7).test(NtlmNegotiateFlag.NTLMSSP_NEGOTIATE_NTLM));
        assertFalse(new FilterPredicate(challenge(0x00000001), 7).test(NtlmNegotiateFlag.NTLMSSP_NEGOTIATE_NTLM));

        Set<String> names = Set.of("CCTV");
        // Case 9 matches a channel whose name is in the set. Case 10 matches a key present in the
        // map.
        assertTrue(new FilterPredicate(names, 9).test(bean("{\"name\":\"CCTV\"}", com.fongmi.android.tv.bean.Channel.class)));
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "v");
        assertTrue(new FilterPredicate(map, 10).test("key"));
        assertFalse(new FilterPredicate(map, 10).test("other"));
        assertTrue(new FilterPredicate(new URL("http://192.168.1.5:8080/"), 11).test("192.168."));
        assertFalse(new FilterPredicate(new URL("http://10.0.0.5/"), 11).test("192.168."));
    }

    /** An NTLM challenge message (type 2) with the given negotiate flags and no target name or info. */
    private static NtlmChallenge challenge(int flags) throws Exception {
        byte[] message = new byte[56];
        System.arraycopy("NTLMSSP\0".getBytes("US-ASCII"), 0, message, 0, 8);
        message[8] = 2;
        message[16] = 56;
        // Writes the flags low byte first at offsets 20 to 23. For example, 0x201 gives the bytes
        // 0x01, 0x02, 0, 0.
        for (int i = 0; i < 4; i++) message[20 + i] = (byte) (flags >>> (8 * i));
        message[44] = 56;
        NtlmChallenge challenge = new NtlmChallenge();
        challenge.read(new Buffer.PlainBuffer(message, Endian.LE));
        return challenge;
    }

    @Test
    public void maintenanceTasksRefreshStopAndClear() throws Exception {
        int[] refreshed = {0};
        Refreshable screen = () -> refreshed[0]++;
        // The screen is removed right after the run so that later tests do not refresh it. Case 0
        // is expected to call refresh exactly once.
        Registry.instance.items.add(screen);
        new MaintenanceTask(0).run();
        Registry.instance.items.remove(screen);
        assertEquals(1, refreshed[0]);

        // An empty anonymous subclass that listens on a free local port. Case 2 is expected to
        // stop it and clear both fields of the holder.
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {};
        server.start();
        SessionHolder.instance.server = server;
        SessionHolder.instance.target = "device";
        new MaintenanceTask(2).run();
        assertFalse(server.isAlive());
        assertNull(SessionHolder.instance.server);
        assertNull(SessionHolder.instance.target);

        boolean[] ran = {false};
        // Case 3 is expected to drop the pending post, so the callback due at 1 s has not run
        // after 2 s of looper time.
        App.postDelayed(() -> ran[0] = true, 1000);
        new MaintenanceTask(3).run();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(ran[0]);

        // Case 6 must remove subfolders too: a list length of 0 means the covers folder itself is
        // gone, not just a.jpg.
        File cached = new File(new File(App.instance.getCacheDir(), "covers"), "a.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        new MaintenanceTask(6).run();
        assertEquals(0, App.instance.getCacheDir().list().length);

        new MaintenanceTask(7).run();
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());

        // Case 10 stops the service, and Robolectric records that stop as the next stopped
        // service.
        App.instance.startService(new Intent(App.instance, PlaybackService.class));
        new MaintenanceTask(10).run();
        assertEquals(PlaybackService.class.getName(), shadowOf(App.instance).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void parseJobsAskAJsonParserOrOpenTheWebParser() throws Exception {
        // The path is relative to the module folder. The type 1 parse fetches its url with the
        // video address added, and the expected address is taken from the served reply.
        HttpServer server = SiteServer.start(new File("src/test/resources/site"), 0);
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            ParseJob job = new ParseJob();
            Parse json = Parse.objectFrom(com.google.gson.JsonParser.parseString("{\"name\":\"J\",\"type\":1,\"url\":\"" + site + "/parse.json?url=\"}"));
            assertEquals(Boolean.TRUE, new DispatchCallable(job, json, "http://v/1").call());
            assertEquals("http://media.example/movie.m3u8", job.result);
        } finally {
            server.stop(0);
        }
        // The type 0 parse returns TRUE at once. After the main looper idles, one resolver keyed
        // by the parse's name has loaded the parser url with the video address appended.
        ParseJob job = new ParseJob();
        Parse web = Parse.objectFrom(com.google.gson.JsonParser.parseString("{\"name\":\"W\",\"type\":0,\"url\":\"http://parser/?url=\"}"));
        assertEquals(Boolean.TRUE, new DispatchCallable(job, web, "http://v/1").call());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, job.resolvers.size());
        assertEquals("W", job.resolvers.get(0).key);
        assertEquals("http://parser/?url=http://v/1", shadowOf(job.resolvers.get(0).view).getLastLoadedUrl());
    }

    @Test
    public void jsSpiderJobRunsByName() throws Exception {
        // A JavaScript spider over a local script. DispatchCallable calls its "proxy" method by
        // name with one map argument, and the test reads the reply list's third element.
        com.fongmi.quickjs.crawler.Spider spider = new com.fongmi.quickjs.crawler.Spider("js", "../002_spider/src/test/resources/site/films.js", "");
        spider.init(null, "films");
        Object reply = new DispatchCallable(spider, "proxy", new Object[]{Map.of("name", "a")}).call();
        assertEquals("films js: a", String.valueOf(((List<?>) reply).get(2)));
    }

    /**
     * Filled by onEvent while this test instance is registered on the default bus.
     */
    private final List<PlayerEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(PlayerEvent event) {
        events.add(event);
    }

    @Test
    public void coverGoesIntoTheSessionMetadata() {
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        MediaMetadataCompat[] shown = {null};
        // The session is replaced by a subclass that keeps the metadata it is given, so the test
        // can read what was set.
        service.session = new MediaSessionCompat(service, "test") {
            @Override
            public void setMetadata(MediaMetadataCompat metadata) {
                shown[0] = metadata;
            }
        };
        EventBus.getDefault().register(this);
        try {
            MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Movie");
            // onReady puts the 4×3 bitmap in as the art. onFailed puts in the 2×2 bitmap of the
            // drawable. Together they post two events, the first of type metadata.
            new ArtworkTarget(service, metadata).onReady(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
            assertEquals("Movie", shown[0].getString(MediaMetadataCompat.METADATA_KEY_TITLE));
            assertEquals(4, shown[0].getBitmap(MediaMetadataCompat.METADATA_KEY_ART).getWidth());
            new ArtworkTarget(service, metadata).onFailed(new BitmapDrawable(App.instance.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
            assertEquals(2, shown[0].getBitmap(MediaMetadataCompat.METADATA_KEY_ART).getWidth());
            assertEquals(2, events.size());
            assertEquals(PlayerEvent.metadata, events.get(0).type);
        } finally {
            // Unregistering in finally keeps the bus from delivering events to this instance after
            // the test.
            EventBus.getDefault().unregister(this);
        }
    }
}
