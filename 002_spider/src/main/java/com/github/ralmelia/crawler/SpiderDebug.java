/*
 * Sends debug-level entries to Android's log under the tag "SpiderDebug"; null messages are logged
 * as "null".
 */
package com.github.ralmelia.crawler;

import android.util.Log;

/** The plug-in's debug log. */
public class SpiderDebug {

    private static final String TAG = SpiderDebug.class.getSimpleName();

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(Throwable e) {
        Log.d(TAG, String.valueOf(e.getMessage()), e);
    }
}
