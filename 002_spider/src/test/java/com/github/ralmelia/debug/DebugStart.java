package com.github.ralmelia.debug;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.SiteServer;

/**
 * The start (not a test: surefire runs it only when named): opens the debug screen with -Dspider, -Dext,
 * -Dtid, -Dpg, -Did, -Dkey, -Dflag, -Dplay, presses Run and prints what the screen shows. With -Dsite=FOLDER
 * the stand-in site server serves that folder and "{site}" in the inputs stands for its address. With
 * -Dsetting=KEY=VALUE it changes that setting on the settings screen instead and prints it as read back.
 * mvn -q -pl 002_spider test -Dtest=DebugStart -Dsite=src/test/resources/site -Dspider=Lyxq -Dext={site}/lyxq.json
 */
@RunWith(RobolectricTestRunner.class)
public class DebugStart {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("site", "");
        HttpServer server = folder.isEmpty() ? null : SiteServer.start(new File(folder), 0);
        String site = server == null ? "" : "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent();
        for (String field : MainActivity.FIELDS) intent.putExtra(field, System.getProperty(field, "").replace("{site}", site));
        String setting = System.getProperty("setting", "");
        System.out.print(setting.contains("=") ? change(intent, setting.split("=", 2)[0], setting.split("=", 2)[1]) : run(intent));
        if (server != null) server.stop(0);
    }

    /** Opens the debug screen with the intent's inputs, presses Run and waits for the replies. */
    static String run(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.run.performClick();
        for (int i = 0; i < 600 && !activity.output.getText().toString().contains("done:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.output.getText().toString();
    }

    /**
     * Opens the settings screen from the debug screen, changes the setting through its row and edit dialog,
     * then reads the kept settings again as after a restart; answers the value read back.
     */
    static String change(Intent intent, String key, String value) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.settings.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewWithTag(key).performClick();
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText(value);
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Config.doReload(null);
        JsonObject kept = JsonParser.parseString(Config.settings.toString()).getAsJsonObject();
        return key + " = " + (kept.has(key) ? kept.get(key).getAsString() : "") + "\n";
    }
}
