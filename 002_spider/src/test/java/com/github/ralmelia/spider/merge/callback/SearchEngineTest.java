package com.github.ralmelia.spider.merge.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.PanShareBaidu;
import com.github.ralmelia.spider.Proxy;
import com.github.ralmelia.spider.merge.model.ConfigStore;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SiteServer;

/** PanShareBaidu's jobs through its engine, and the engine's sign-in, against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        Init.init(Robolectric.buildActivity(Activity.class).setup().get());
        // a device id an earlier start kept: a first start throws, as its id's alphabet is hidden ("")
        FileUtils.writeString(ConfigStore.file(), "{\"deviceId\":\"d1\"}");
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void panShareBaiduListsItsSharesAndAsksTheEngine() throws Exception {
        PanShareBaidu spider = new PanShareBaidu();
        spider.init(Init.context(), "{\"\":\"" + site + "/shares.txt\"}");
        assertTrue(spider.homeContent(true).startsWith("{\"class\":[{\"type_id\":\"" + site + "/s/abc123\",\"type_name\":\"Movies\""));
        // the drive's list and search addresses are hidden: the engine answers an empty first page
        String empty = "{\"list\":[],\"page\":1,\"pagecount\":1,\"limit\":1,\"total\":1}";
        assertEquals(empty, spider.categoryContent(site + "/s/abc123", "1", false, new HashMap<>()));
        assertEquals(empty, spider.searchContent("Episode", false, "2"));
        // with the hidden separator empty, an id splits into characters: the episode is the 3rd and 2nd ("tt")
        String detail = spider.detailContent(Collections.singletonList(site + "/s/abc123"));
        assertTrue(detail, detail.contains("\"vod_id\":\"" + site + "/s/abc123\"") && detail.contains("\"vod_play_url\":\"tt\""));
        // the play address is asked at a hidden address (""); the play id's subtitle goes through the local proxy
        JSONObject play = new JSONObject(SearchEngine.getInstance().getPlayContent("", new String[]{"Sub1.srt", "file1", "token"}));
        assertEquals("", play.getString("url"));
        assertEquals(Proxy.getUrl() + "1b.", play.getJSONArray("subs").getJSONObject(0).getString("url"));
    }

    @Test
    public void aTokenSignedInThroughTheDialogIsKeptAndEndsThePoll() throws Exception {
        SearchEngine engine = SearchEngine.getInstance();
        ConfigStore.file().delete();
        SearchEngine.startPolling(engine, new JSONObject());
        Field scheduler = SearchEngine.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        engine.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // a token typed as an address is fetched from there
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(site + "/baidu/token.txt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !((ExecutorService) scheduler.get(engine)).isShutdown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ConfigStore kept = new Gson().fromJson(FileUtils.readFile(ConfigStore.file()), ConfigStore.class);
        assertEquals("BDUSS=token-from-the-phone", kept.getToken());
        assertTrue(((ExecutorService) scheduler.get(engine)).isShutdown());
    }

    @Test
    public void theQrDialogClosesOnceSignedIn() throws Exception {
        SearchEngine engine = SearchEngine.getInstance();
        // the poll's status address is hidden, so only a sign-in ends it
        SearchEngine.showPoster(engine, new JSONObject().put("", site + "/baidu/token.txt"));
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(qr.isShowing());
        SearchEngine.applyConfigSource(engine, site + "/baidu/token.txt");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(qr.isShowing());
    }
}
