/*
 * Checks that DispatchRunnable, given a target object and an integer kind, does that target's job
 * when run directly on the test thread, alongside tests of the player, about, tips, cache, search,
 * status and popup screens under Robolectric. The targets cover clocks, media sessions, views,
 * downloads, lifecycles, saved state, draw callbacks and spring animations. Work posted to the
 * main looper only runs when a test idles the shadow looper. Work done on other threads is waited
 * for with await, which sleeps and idles in turns. The search test adds sites to the shared
 * VodConfig.INSTANCE, and it clears them and stops its server in a finally block.
 */
package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Site;
import com.github.ralmelia.Proxy;
import com.google.common.collect.ImmutableList;
import com.sun.net.httpserver.HttpServer;

import config.VodConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.activity.DrawReporter;
import app.activity.PendingTaskExecutor;
import app.common.Tuple;
import app.download.RangeDownloader;
import app.download.RangeTask;
import app.engine.MultiHelper;
import app.holder.TargetHolder;
import app.page.AboutPage;
import app.page.CachePage;
import app.page.SearchPage;
import app.page.StatusPage;
import app.page.TipsPage;
import app.player.R;
import app.playback.PlaybackSession;
import app.progress.ProgressEndListener;
import app.progress.ProgressView;
import app.spring.AnimationHandler;
import app.spring.SpringMotion;
import app.spring.SpringSpec;
import app.state.StateRegistry;
import app.ui.PlayerActivity;
import app.util.ClockTicker;
import app.video.FrameCounter;
import app.view.DetachTarget;
import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {

    @Test
    public void playerScreenOpensTheListAndTrackDialogsScrolledToTheSelected() {
        // The player gets 30 entries with index 25 selected and 20 tracks with index 17 selected;
        // assertShows checks adapter position 25, which names() fills with "Episode 26".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("entries", names("Episode ", 30)).putExtra("entry", 25).putExtra("tracks", names("Track ", 20)).putExtra("track", 17);
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        activity.findViewById(R.id.pc_entries).performClick();
        // The click only commits the list fragment transaction; idling the main looper runs it, so
        // findFragmentByTag("list") finds the fragment with its list laid out.
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(((ListFragment) activity.getSupportFragmentManager().findFragmentByTag("list")).binding.firstView, 25);
        activity.binding.iconK.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShows(((TrackDialog) activity.getSupportFragmentManager().findFragmentByTag("track")).binding.secondView, 17);
    }

    @Test
    public void pagesShowTheirTexts() throws Exception {
        AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("示例播放器版", about.binding.titleView.getText().toString());

        TipsPage tips = Robolectric.buildActivity(TipsPage.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tips.tips.contains(tips.binding.tipView.getText().toString()));
        // After idling, the tips page still has a task pending exactly 10000 ms past the current
        // uptime, so its next step is scheduled ten seconds out rather than run now.
        assertEquals(SystemClock.uptimeMillis() + 10000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached"))) {
            // 1536 bytes is 1.5 × 1024, which the page is expected to show as "1.5 KB".
            out.write(new byte[1536]);
        }
        CachePage cache = Robolectric.buildActivity(CachePage.class).setup().get();
        TextView size = cache.findViewById(R.id.cache_size);
        // The cache size is filled in asynchronously, so the test polls until the text view is
        // non-empty.
        await(() -> size.length() > 0);
        assertEquals("Cache: 1.5 KB", size.getText().toString());
    }

    @Test
    public void searchPageSearchesEverySiteThroughItsSpider() throws Exception {
        // Port 0 lets the system pick a free port, read back from the server's address.
        HttpServer server = SiteServer.start(new File("../002_spider/src/test/resources/site"), 0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        String jar = new File("../002_spider/target/spider.jar").getAbsolutePath();
        // The search goes through the shared VodConfig.INSTANCE, so its spider registry is set to
        // a MultiHelper of kind 24, and both sites use the spider jar built by the neighbouring
        // module.
        VodConfig.INSTANCE.setSpiders(new MultiHelper(24));
        VodConfig.INSTANCE.sites.add(new Site("lyxq", "lyxq", "csp_Lyxq", site + "/lyxq.json", jar));
        // The second site's extension is a JSON object whose value is the address of jsd.json,
        // unlike the first site, which gives the address directly.
        VodConfig.INSTANCE.sites.add(new Site("juhe", "juhe", "csp_JuheShortDrama", "{\"\":\"" + site + "/jsd.json\"}", jar));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPage.class).putExtra("keyword", "drama");
            TextView results = Robolectric.buildActivity(SearchPage.class, intent).setup().get().findViewById(R.id.search_results);
            // Waiting for a newline means at least two result lines have arrived; the lines are
            // compared as a set because the two sites may answer in either order.
            await(() -> results.getText().toString().contains("\n"));
            assertEquals(new HashSet<>(Arrays.asList("lyxq: ep-1", "juhe: nothing found")), new HashSet<>(Arrays.asList(results.getText().toString().split("\n"))));
        } finally {
            // The sites list is static state, and clearing it keeps later tests from seeing these
            // two sites.
            VodConfig.INSTANCE.sites.clear();
            server.stop(0);
        }
    }

    @Test
    public void popupClosesItselfAndItsToast() {
        AboutPage host = Robolectric.buildActivity(AboutPage.class).setup().get();
        // A toast is shown first so the test can check that closing the popup cancels the latest
        // toast.
        app.engine.MultiHolder.showToast(R.string.cache_cleared);
        PopupDialog popup = new PopupDialog();
        Bundle args = new Bundle();
        args.putString("message", "Saved");
        popup.setArguments(args);
        popup.show(host.getSupportFragmentManager(), "popup");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.getDialog().isShowing());
        // Advancing the looper three seconds fires the popup's own dismissal, after which
        // getDialog() returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(popup.getDialog());
        assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
    }

    @Test
    public void clockTickTellsTheListenerAndShowsTheTime() {
        List<Long> ticks = new ArrayList<>();
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Kind 12 runs one clock tick: the listener gets one value and the view gets the current
        // time formatted, while the null entry in the view list is passed over without error. The
        // year-only pattern keeps the expected text independent of the moment the test runs within
        // a year.
        new DispatchRunnable(new ClockTicker(DateTimeFormatter.ofPattern("yyyy"), ticks::add, Arrays.asList(view, null)), 12).run();
        assertEquals(1, ticks.size());
        assertEquals(String.valueOf(LocalDate.now().getYear()), view.getText().toString());
    }

    @Test
    public void statusPageTellsItsAddressAndListsTheDevicesTheScanOfItsSubnetFinds() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
        HttpServer server = SiteServer.start(new File("src/test/resources/site"), 0);
        // The port given to Proxy is the test server's, and the expected device text at the end is
        // that server's address.
        Proxy.setPort(server.getAddress().getPort());
        ActivityController<StatusPage> page = Robolectric.buildActivity(StatusPage.class).setup();
        try {
            TextView devices = page.get().findViewById(R.id.status_devices);
            await(() -> devices.length() > 0);
            // The page's status text is also shown as a toast.
            assertEquals(page.get().statusText(), ShadowToast.getTextOfLatestToast());
            // The scan keeps 255 entries in its first slot for the subnet.
            assertEquals(255, ((List<?>) page.get().scan.first).size());
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort(), devices.getText().toString());
        } finally {
            page.pause();
            server.stop(0);
        }
    }

    @Test
    public void playbackSessionTakesThePlayersState() {
        // The player reports all commands, a one-item playlist, STATE_READY with playWhenReady
        // true and a content position of 1500 ms; ready plus play-when-ready is what the session
        // must show as STATE_PLAYING.
        Player player = new SimpleBasePlayer(Looper.getMainLooper()) {
            @Override
            protected State getState() {
                return new State.Builder().setAvailableCommands(new Player.Commands.Builder().addAllCommands().build())
                        .setPlaylist(ImmutableList.of(new MediaItemData.Builder("a").setMediaItem(MediaItem.fromUri("http://a")).build()))
                        .setPlaybackState(Player.STATE_READY).setPlayWhenReady(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                        .setContentPositionMs(1500).build();
            }
        };
        MediaSessionCompat session = new MediaSessionCompat(RuntimeEnvironment.getApplication(), "test");
        // Kind 15 copies the player's state into the media session, which the session's own
        // controller then reports.
        new DispatchRunnable(new PlaybackSession(session, player), 15).run();
        PlaybackStateCompat state = session.getController().getPlaybackState();
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state.getState());
        assertEquals(1500, state.getPosition());
    }

    @Test
    public void libraryRunnablesDoTheirJobs() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        parent.addView(child);
        // Kind 11 removes the view from its parent.
        new DispatchRunnable(new DetachTarget(child), 11).run();
        assertNull(child.getParent());

        FrameCounter counter = new FrameCounter();
        counter.pendingCount = 2;
        // Kind 18 takes one from pendingCount, here from 2 to 1.
        new DispatchRunnable(counter, 18).run();
        assertEquals(1, counter.pendingCount);

        HashMap<Integer, Boolean> done = new HashMap<>();
        done.put(1, false);
        // The tuple's second slot maps range indexes to their done flags, and only index 1 is
        // listed, as unfinished; the downloader goes in the fourth slot.
        Tuple tracker = new Tuple(null, done, null);
        RangeDownloader downloader = new RangeDownloader();
        tracker.fourth = downloader;
        // Completing range 0 leaves index 1 unfinished, so the downloader stays unfinished;
        // completing range 1 then leaves no range pending and sets finished.
        new DispatchRunnable(new RangeTask(tracker, 0, "0-99"), 22).run();
        assertFalse(downloader.finished);
        new DispatchRunnable(new RangeTask(tracker, 1, "100-199"), 22).run();
        assertTrue(downloader.finished);

        androidx.lifecycle.ProcessLifecycle process = new androidx.lifecycle.ProcessLifecycle();
        process.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // The flags are cleared after resuming so that stopSent afterwards shows only what kind 24
        // did, which must also take the lifecycle down to CREATED.
        process.pauseSent = process.stopSent = false;
        new DispatchRunnable(process, 24).run();
        assertEquals(Lifecycle.State.CREATED, process.registry.getCurrentState());
        assertTrue(process.stopSent);

        StateRegistry registry = new StateRegistry(Robolectric.buildActivity(AboutPage.class).get());
        Bundle saved = new Bundle(), state = new Bundle();
        // The outer bundle holds the registry's state under the key the restore looks up; kind 23
        // attaches the registry, restores it from that inner bundle and drops its own reference to
        // the saved bundle.
        saved.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        androidx.fragment.app.SavedStateRestore restore = new androidx.fragment.app.SavedStateRestore(new androidx.fragment.app.RegistryHolder(registry), saved);
        new DispatchRunnable(restore, 23).run();
        assertTrue(registry.attached && registry.restored);
        assertEquals(state, registry.restoredState);
        assertNull(restore.savedState);

        List<String> ran = new ArrayList<>();
        PendingTaskExecutor pending = new PendingTaskExecutor();
        pending.pendingTask = () -> ran.add("pending");
        // Kind 28 runs the pending task once and clears it.
        new DispatchRunnable(pending, 28).run();
        DrawReporter reporter = new DrawReporter();
        reporter.callbacks.add(() -> ran.add("drawn"));
        // Running kind 99 twice records "drawn" only once, so the first run uses up the reporter's
        // callbacks.
        new DispatchRunnable(reporter, 99).run();
        new DispatchRunnable(reporter, 99).run();
        assertEquals(List.of("pending", "drawn"), ran);
        assertNull(pending.pendingTask);

        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication(), 0);
        AnimationHandler handler = SpringMotion.getHandler();
        // The spring drives the progress view towards level 10000, the top of a drawable's level
        // range, and the end listener hides the view when the motion ends.
        SpringMotion motion = new SpringMotion(view, new SpringSpec(10000, 1500, 1, 1));
        motion.endListeners.add(new ProgressEndListener(view));
        handler.callbacks.add(motion);
        // Kind 16 runs the handler's frame step; the rest of the motion plays out as the main
        // looper advances two seconds, after which the settled spring is gone from the handler's
        // callbacks.
        new DispatchRunnable(handler, 16).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10000, view.getProgressDrawable().getLevel());
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(handler.callbacks.isEmpty());
    }

    /**
     * Builds 1-based labels: names("Episode ", 3) gives "Episode 1", "Episode 2", "Episode 3".
     */
    private static String[] names(String prefix, int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) names[i] = prefix + (i + 1);
        return names;
    }

    /**
     * Passes when the position lies within the first and last visible items of the list's
     * LinearLayoutManager, meaning the list was scrolled to it; the view must be a RecyclerView
     * with that manager, or the casts throw.
     */
    private static void assertShows(View list, int position) {
        LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) list).getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() <= position && position <= layout.findLastVisibleItemPosition());
    }

    /** Runs the main thread's jobs until the condition holds (10 s at most). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 100 ms, about ten seconds; on timeout it returns quietly and
        // the caller's next assertion reports the failure. Each round idles the main looper so
        // that results background threads post to it are delivered.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
