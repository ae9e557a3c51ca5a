package com.github.ralmelia.debug;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.m.AppSettings;
import com.github.ralmelia.spider.merge.util.FileUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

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
 * -Dsetting=ROW[=VALUE[|VALUE…]],… it clicks those rows of the settings screen instead and prints what each step did.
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

    /** Opens the debug screen with the intent's inputs, presses Run and waits for the replies, 30 s at most: a stuck job fails. */
    static String run(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.run.performClick();
        for (int i = 0; i < 600 && !activity.output.getText().toString().contains("done:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!activity.output.getText().toString().contains("done:")) throw new AssertionError("the jobs still run after 30 s:\n" + activity.output.getText());
        return activity.output.getText().toString();
    }

    /**
     * Opens the debug screen, then for each step its settings screen, and clicks the row the step names; the steps
     * are split at each comma followed by a row's name, so a value may hold commas. ROW=VALUE types the value into
     * the dialog the row opens and presses OK; a dialog of several fields takes VALUE|VALUE|… in their order, into
     * its text fields, or, when it has none, into its switches ("on" turns one on, any other value off). Each step
     * waits for the threads its click started (30 s at most each: a stuck job fails), and answers the toast shown,
     * the error thrown and the settings changed in the kept file.
     */
    static String settings(Intent intent, String steps) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.settings.performClick();
        List<String> rows = new ArrayList<>();
        ViewGroup screen = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < screen.getChildCount(); i++) rows.add(Pattern.quote(String.valueOf(screen.getChildAt(i).getTag())));
        StringBuilder out = new StringBuilder();
        for (String step : steps.split(",(?=(" + String.join("|", rows) + ")(=|,|$))")) {
            String[] row = step.split("=", 2);
            JsonObject before = kept();
            int toasts = ShadowToast.shownToastCount();
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            Throwable error = null;
            try {
                activity.settings.performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().findViewWithTag(row[0]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                if (row.length > 1) {
                    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                    List<TextView> fields = fields(shadowOf(dialog).getView(), EditText.class, new ArrayList<>());
                    if (fields.isEmpty()) fields(shadowOf(dialog).getView(), Switch.class, fields);
                    String[] values = row[1].split("\\|", -1);
                    for (int i = 0; i < values.length; i++) {
                        if (fields.get(i) instanceof Switch) ((Switch) fields.get(i)).setChecked(values[i].equals("on"));
                        else fields.get(i).setText(values[i]);
                    }
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            } catch (RuntimeException | LinkageError e) {
                error = e;
            }
            for (Thread thread : Thread.getAllStackTraces().keySet()) if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(30000);
                if (thread.isAlive()) throw new AssertionError(step + ": a job still runs after 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            out.append(step).append(':');
            if (ShadowToast.shownToastCount() > toasts) out.append(" toast ").append(ShadowToast.getTextOfLatestToast()).append(';');
            if (error != null) out.append(" error ").append(error).append(';');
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

    /** A dialog's fields of the kind, in their order, added to the list. */
    private static List<TextView> fields(View view, Class<? extends TextView> kind, List<TextView> fields) {
        if (kind.isInstance(view)) fields.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), kind, fields);
        return fields;
    }
}
