package com.github.ralmelia.debug;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SiteServer;

/**
 * The start (not a test: surefire runs it only when named): opens the debug screen with -Dspider, -Dext,
 * -Dtid, -Dpg, -Did, -Dkey, -Dflag, -Dplay, presses Run and prints what the screen shows. With -Dsite=FOLDER
 * the stand-in site server serves that folder and "{site}" in the inputs stands for its address. With
 * -Dsetting=ROW[=VALUE],… it clicks those rows of the settings screen instead and prints what each step did.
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
        String setting = System.getProperty("setting", "").replace("{site}", site);
        System.out.print(setting.isEmpty() ? run(intent) : settings(intent, setting));
        if (server != null) server.stop(0);
    }

    /** Opens the debug screen with the intent's inputs, presses Run and waits for the replies, as long as the jobs take. */
    static String run(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.run.performClick();
        while (!activity.output.getText().toString().contains("done:")) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.output.getText().toString();
    }

    /**
     * Opens the debug screen, then for each step (comma separated) its settings screen, and clicks the row the
     * step names; ROW=VALUE types the value into the dialog the row opens and presses OK. Each step waits for the
     * threads its click started, and answers the toast shown and the settings changed in the kept file.
     */
    static String settings(Intent intent, String steps) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StringBuilder out = new StringBuilder();
        for (String step : steps.split(",")) {
            String[] row = step.split("=", 2);
            JsonObject before = kept();
            int toasts = ShadowToast.shownToastCount();
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            activity.settings.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewWithTag(row[0]).performClick();
            if (row.length > 1) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                field(shadowOf(dialog).getView()).setText(row[1]);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) if (!running.contains(thread) && thread.getName().startsWith("Thread-")) thread.join();
            shadowOf(Looper.getMainLooper()).idle();
            out.append(step).append(':');
            if (ShadowToast.shownToastCount() > toasts) out.append(" toast ").append(ShadowToast.getTextOfLatestToast()).append(';');
            JsonObject after = kept();
            Set<String> names = new LinkedHashSet<>(before.keySet());
            names.addAll(after.keySet());
            for (String name : names) if (!Objects.equals(after.get(name), before.get(name))) out.append(' ').append(name).append(" = ").append(after.get(name));
            out.append('\n');
        }
        return out.toString();
    }

    /** The settings as kept in their file, as read after a restart (the defaults before the first save). */
    private static JsonObject kept() {
        String file = FileUtils.readFile(Config.getCache());
        return JsonParser.parseString(file.isEmpty() ? new AppSettings().toString() : file).getAsJsonObject();
    }

    /** A dialog's edit field. */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
