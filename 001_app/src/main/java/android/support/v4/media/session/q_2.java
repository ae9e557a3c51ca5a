package android.support.v4.media.session;

import android.os.Handler;
import android.widget.Toast;

import app.downloader.ParseListener;

import com.fongmi.android.tv.App;

/**
 * An app class under a library package name (the build merged several into it). As the callback of a video-info
 * parse (TaskRunnable 11), p is the ParseListener told of the result and n the request headers; F hands it an error.
 * I and S are the app's handler and toast helpers.
 */
public final class q_2 {

    public final int kind;
    public Object n;
    public Object p;

    public q_2(int kind) {
        this.kind = kind;
    }

    public void F(Exception e) {
        ((ParseListener) p).onFailed(e);
    }

    /** Drops the jobs still waiting on the handler. */
    public static void I(Handler handler) {
        handler.removeCallbacksAndMessages(null);
    }

    /** Shows a string resource as a toast. */
    public static void S(int resId) {
        Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT).show();
    }
}
