/*
 * Robolectric tests of the main screen. The first builds it with no start data, checks that its
 * content is the binding's root, and checks which screens the two floating buttons start. The
 * second serves a config from a temporary folder over a local HTTP server, starts the screen with
 * that address as the intent's data, and waits for the load before checking the sites, lives and
 * parses. It then starts the screen again with a "config" extra naming an absent file, and expects
 * a toast and all three lists empty. The lists are read from the singletons VodConfig.INSTANCE and
 * LiveConfig.INSTANCE, so the failed second load is checked against the same objects the first
 * load filled.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.fongmi.android.tv.bean.Site;
import com.sun.net.httpserver.HttpServer;

import config.LiveConfig;
import config.VodConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.player.R;
import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainScreenShowsItsBindingAndOpensThePlayerAndTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The binding's root being the first child of android.R.id.content shows that the screen
        // set the binding's view as its content.
        assertSame(activity.binding.getRoot(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        activity.binding.floatingButtonA.performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each assertion reads
        // the intent started by the click just before it.
        assertEquals(PlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.floatingButtonB.performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenLoadsTheConfigItsStartNames() throws Exception {
        // Two sites share the key "a". The expected list A, B shows that the later duplicate A2 is
        // dropped, while "b" with a .js api is kept.
        Files.writeString(folder.newFile("config.json").toPath(), "{\"sites\":[{\"key\":\"a\",\"name\":\"A\",\"api\":\"csp_A\"},"
                + "{\"key\":\"b\",\"name\":\"B\",\"api\":\"b.js\"},{\"key\":\"a\",\"name\":\"A2\"}],"
                + "\"lives\":[{\"name\":\"tv\",\"api\":\"live.py\"}],\"parses\":[{\"name\":\"P\",\"type\":1,\"url\":\"http://p/?url=\"}]}");
        // Port 0 lets the system pick a free port, which the next line reads back.
        HttpServer server = SiteServer.start(folder.getRoot(), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.parse(address + "/config.json"));
        try {
            Robolectric.buildActivity(MainActivity.class, intent).setup();
            // The load ends off the main thread, so the test polls until the live list is
            // non-empty and takes that as its end.
            await(() -> !LiveConfig.INSTANCE.getLives().isEmpty());
            assertEquals(List.of("A", "B"), VodConfig.INSTANCE.sites.stream().map(Site::getName).collect(Collectors.toList()));
            assertEquals("tv", LiveConfig.INSTANCE.getLives().get(0).getName());
            assertEquals("http://p/?url=", VodConfig.INSTANCE.parses.get(0).getUrl());

            String missing = new File(folder.getRoot(), "none.json").getPath();
            // new Intent(intent) keeps the component. setData(null) removes the address, so only
            // the "config" extra names where to load from.
            Robolectric.buildActivity(MainActivity.class, new Intent(intent).setData(null).putExtra("config", missing)).setup();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Config not loaded: " + missing, ShadowToast.getTextOfLatestToast());
            assertTrue(VodConfig.INSTANCE.sites.isEmpty() && VodConfig.INSTANCE.parses.isEmpty() && LiveConfig.INSTANCE.getLives().isEmpty());
        } finally {
            // Stopping the server in finally frees its port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Polls at most 100 times with a 100 ms sleep each, about 10 s in all, and idles the main
     * looper each round so that posted results run. If time runs out it returns without failing,
     * and the assertion that follows reports the problem.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
