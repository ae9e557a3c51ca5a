package com.github.ralmelia.spider.merge.callback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.WebProxy;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SiteServer;

/**
 * ConfigManager's input dialog and the phone page's reply. Its listing and play jobs (buildVod, buildContent,
 * loadContent) have no caller in the tree and post to hidden addresses; the page's form filling reads the
 * session and the payload under the same hidden key, so a payload never names a registered form.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private HttpServer server;
    private String site;

    @Before
    public void startSite() throws Exception {
        Init.init(Robolectric.buildActivity(Activity.class).setup().get());
        server = SiteServer.start(new File("src/test/resources/site"), 0);
        site = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void theTokenAtTheTypedAddressBecomesTheSession() throws Exception {
        ConfigManager manager = new ConfigManager();
        ConfigManager.showInputDialog(manager);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(0)).setText(site + "/config/token");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && manager.config.getSource() == null; i++) Thread.sleep(50);
        assertEquals("Bearer YXBwOmhvc3Q6dW5p", manager.config.getSource());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDismissedDialogReleasesItsPhonePage() throws Exception {
        ConfigManager.showInputDialog(new ConfigManager());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String page = (String) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1).getTag();
        // a post naming a registered page fills its form: its payload, read under the same hidden key, is no JSON
        assertThrows(JSONException.class, () -> WebProxy.handleRequest(Collections.singletonMap("", page)));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, WebProxy.handleRequest(Collections.singletonMap("", page))[0]);
    }

    @Test
    public void aPhoneReplyIsAnsweredWithAnEmptyPage() throws Exception {
        Object[] reply = WebProxy.handleRequest(Collections.singletonMap("", "{\"\":\"typed\"}"));
        assertEquals(200, reply[0]);
        assertArrayEquals(new byte[0], ((InputStream) reply[2]).readAllBytes());
    }
}
