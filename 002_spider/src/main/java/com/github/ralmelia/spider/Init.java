package com.github.ralmelia.spider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.github.ralmelia.spider.merge.listeners.AppActionRunnable;
import com.github.ralmelia.spider.merge.listeners.ProxyInitTask;
import com.github.ralmelia.spider.merge.listeners.MaintenanceRunnable;
import com.github.ralmelia.spider.merge.listeners.StartupRunnable;
import com.github.ralmelia.spider.merge.listeners.StartupTask;
import com.github.ralmelia.spider.merge.util.RemoteConfig;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The plug-in's entry for the host: {@link #init(Context)} is called once with the host's context; the
 * local proxy server starts in the background, and the spiders then reach that context, the activity in front, the main thread and a background pool here.
 */
public class Init {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static Context context;
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (ctx instanceof Activity) activity = new WeakReference<>((Activity) ctx);
        if (context instanceof Application) ((Application) context).registerActivityLifecycleCallbacks(new Tracker());
        execute(new ProxyInitTask());
        // the startup: cache folder, core script, background jobs, settings refresh, remote config,
        // then the cached entries (after 3 s) and the core (after 5 s)
        for (int kind = 0; kind < 2; kind++) execute(new StartupRunnable(kind));
        execute(() -> {
            new StartupRunnable(2).run();
            new StartupRunnable(3).run();
        });
        execute(new MaintenanceRunnable(3));
        execute(new StartupTask(3));
        execute(new AppActionRunnable(3));
    }

    /** When the remote config is switched on, takes the cached switches and the settings from its file. */
    public static void checkConfigRemote() {
        if (!Config.settings.isRemoteConfig()) return;
        RemoteConfig.load();
        Config.doSync(null);
    }

    public static Context context() {
        return context;
    }

    public static Activity getActivity() {
        return activity.get();
    }

    public static void run(Runnable runnable) {
        handler.post(runnable);
    }

    public static void run(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void startActivity(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the host app afresh, so that restored settings are read again. */
    public static void restartApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Keeps the activity in front for the dialogs the spiders open. */
    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle state) { activity = new WeakReference<>(a); }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { activity = new WeakReference<>(a); }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        @Override public void onActivityDestroyed(Activity a) { if (activity.get() == a) activity.clear(); }
    }
}
