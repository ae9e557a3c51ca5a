package android.support.v4.media.session;

import android.os.Handler;
import android.widget.Toast;

import app.downloader.ParseListener;

import com.fongmi.android.tv.App;

import java.util.concurrent.ConcurrentHashMap;

/**
 * An app class under a library package name (the build merged several into it). Kind 25 is the JavaScript spider
 * loader of the spider registry (MultiHelper kind 24): its spiders by key ({@code n}) and the key used last
 * ({@code p}). As the callback of a video-info parse (TaskRunnable 11), p is the ParseListener told of the result
 * and n the request headers; F hands it an error. I, S and x are the app's handler and toast helpers.
 */
public final class q_2 {

    public final int kind;
    public Object n;
    public volatile Object p;
    private static Toast toast;

    public q_2(int kind) {
        this.kind = kind;
        if (kind == 25) n = new ConcurrentHashMap<String, Object>();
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
        toast = Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Takes away the toast shown last, if any. */
    public static void x() {
        if (toast != null) toast.cancel();
    }
}
