package com.fongmi.android.tv;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/** The app's Application (named in the manifest): the running instance and the main looper's handler. */
public class App extends Application {

    public static App instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public App() {
        instance = this;
    }

    public static void post(Runnable runnable) {
        instance.handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        instance.handler.postDelayed(runnable, delayMillis);
    }
}
