package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fongmi.android.tv.bean.Site;
import com.github.ralmelia.Proxy;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import app.search.Searcher;
import app.page.StatusPage;
import stubs.SiteServer;

/**
 * The start (not a test: surefire runs it only when named): starts the app on its main screen
 * under Robolectric, clicks the views named in -Dclicks (view id names, comma separated; "5s" lets
 * five seconds pass, "back" closes the top dialog or screen), prints the texts on screen after each step and
 * writes a PNG of the screen per step into -Dscreens (default target/screens). After each step it lets the
 * background jobs end (until the texts stay the same for a second) and prints a new toast.
 * -Dpage=NAME starts the screen app.page.NAME (or app.ui.NAME) instead, with the start extras -Dextras
 * (name=value;…: a value with | is a list of texts, digits a number). -Dconfig=ADDRESS|FILE starts the main screen
 * with that config (its "config" extra), which it loads, and opens the page over it. -Dsite=FOLDER serves FOLDER with
 * the stand-in site server and starts with a config of two sites written to a temporary file: lyxq (the plug-in's Lyxq
 * on lyxq.json) and juhe (JuheShortDrama on jsd.json), from the jar -Djar (default 002_spider/target/spider.jar).
 * mvn -q -pl 001_app test -Dtest=AppStart -Dclicks=fab_timer,timer_15
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private CharSequence toast;

    @Test
    public void start() throws Exception {
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        String folder = System.getProperty("site"), config = System.getProperty("config");
        if (folder != null) {
            String site = "http://127.0.0.1:" + SiteServer.start(new File(folder), 0).getAddress().getPort();
            String jar = new File(System.getProperty("jar", "../002_spider/target/spider.jar")).getAbsolutePath();
            File file = File.createTempFile("config", ".json");
            file.deleteOnExit();
            Files.writeString(file.toPath(), new Gson().toJson(Map.of("sites", List.of(new Site("lyxq", "lyxq", "csp_Lyxq", site + "/lyxq.json", jar),
                    new Site("juhe", "juhe", "csp_JuheShortDrama", "{\"\":\"" + site + "/jsd.json\"}", jar)))));
            config = file.getPath();
        }
        // -Dwifi: Robolectric's Wi-Fi at 127.0.0.1, so that the LAN scan asks only this machine, and -Dsite served at the
        // plug-in's port too (Proxy.getPort()), so that the scan finds it
        if (Boolean.getBoolean("wifi")) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
            if (folder != null) Proxy.setPort(SiteServer.start(new File(folder), 0).getAddress().getPort());
        }
        String page = System.getProperty("page");
        if (page == null || config != null) {
            Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            screens.push(Robolectric.buildActivity(MainActivity.class, config == null ? main : main.putExtra("config", config)).setup());
        }
        if (page != null) {
            Class<? extends Activity> type;
            try {
                type = Class.forName("app.page." + page).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                type = Class.forName("app.ui." + page).asSubclass(Activity.class);
            }
            if (!screens.isEmpty()) {
                settle();
                screens.peek().pause().stop();
            }
            screens.push(Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras())).setup());
        }
        settle();
        int step = 0;
        show(dir, step);
        for (String item : System.getProperty("clicks", "").split(",")) {
            if (item.isBlank()) continue;
            item = item.trim();
            System.out.println("> " + item);
            if (item.matches("\\d+s")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(item.replace("s", ""))));
            } else if (item.equals("back")) {
                back();
            } else {
                click(item);
            }
            settle();
            show(dir, ++step);
        }
    }

    private void click(String name) {
        Activity activity = screens.peek().get();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> roots = roots();
        View view = roots.get(roots.size() - 1).findViewById(id);
        if (view == null || !view.isShown()) {
            System.out.println("no view '" + name + "' on screen");
            return;
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return;
        if (next.getComponent() == null) {
            System.out.println("started outside the app: " + next + " " + next.getExtras());
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.peek().pause().stop();
            screens.push(Robolectric.buildActivity(type, next).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start extras of -Dextras. */
    private static Bundle extras() {
        Bundle extras = new Bundle();
        for (String pair : System.getProperty("extras", "").split(";")) {
            if (!pair.contains("=")) continue;
            String name = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
            if (value.contains("|")) extras.putStringArray(name, value.split("\\|"));
            else if (value.matches("\\d+")) extras.putInt(name, Integer.parseInt(value));
            else extras.putString(name, value);
        }
        return extras;
    }

    /**
     * Runs what is due on the main thread until the texts on screen have stayed the same for a second and the search's
     * executor (also the config's loader) has no jobs (20 s at most).
     */
    private void settle() throws InterruptedException {
        String before = null;
        for (int stable = 0, i = 0; stable < 5 && i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder texts = new StringBuilder();
            for (View root : roots()) texts(root, texts);
            boolean idle = ((ThreadPoolExecutor) Searcher.EXECUTOR).getActiveCount() == 0;
            stable = texts.toString().equals(before) && idle && !scanning() ? stable + 1 : 0;
            before = texts.toString();
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the status page's LAN scan still asks addresses (settle waits for it too). */
    private boolean scanning() {
        return screens.peek().get() instanceof StatusPage page && page.scan != null
                && ((List<?>) page.scan.first).stream().anyMatch(task -> !((Future<?>) task).isDone());
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Back closes the top dialog, else the top screen. */
    private void back() {
        List<View> roots = roots();
        View top = roots.get(roots.size() - 1);
        if (top != screens.peek().get().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            screens.peek().restart().start().resume();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The windows of the top screen (its own and its dialogs'), bottom first. */
    private List<View> roots() {
        Activity activity = screens.peek().get();
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            boolean own = root == activity.getWindow().getDecorView() || activityOf(root.getContext()) == activity;
            if (root.isShown() && own) roots.add(root);
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private void show(File dir, int step) throws Exception {
        View screen = screens.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("screen " + screens.peek().get().getClass().getSimpleName() + ":");
        for (View root : roots()) {
            if (root != screen) {
                canvas.drawColor(Color.argb(128, 0, 0, 0));
                canvas.save();
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            }
            root.draw(canvas);
            if (root != screen) canvas.restore();
            printTexts(root);
        }
        CharSequence latest = ShadowToast.getTextOfLatestToast();
        if (latest != null && !Objects.equals(latest, toast)) System.out.println("  toast: " + latest);
        toast = latest;
        File file = new File(dir, "step-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
