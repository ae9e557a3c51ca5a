package app.engine;

import android.os.Handler;
import android.widget.Toast;

import app.downloader.ParseListener;

import com.fongmi.android.tv.App;

import java.util.concurrent.ConcurrentHashMap;

/**
 * An app class that the build had merged under a library package name. Kind 25 is the JavaScript spider loader of
 * the spider registry (MultiHelper kind 24): its spiders by key ({@code map}) and the key used last ({@code value}).
 * As the callback of a video-info parse (TaskRunnable 11), value is the ParseListener told of the result and map the
 * request headers; onFailed hands it an error. The statics are the app's handler and toast helpers.
 */
public final class MultiHolder {

    public final int kind;
    public Object map;
    public volatile Object value;
    private static Toast toast;

    public MultiHolder(int kind) {
        this.kind = kind;
        if (kind == 25) map = new ConcurrentHashMap<String, Object>();
    }

    public void onFailed(Exception e) {
        ((ParseListener) value).onFailed(e);
    }

    /** Drops the jobs still waiting on the handler. */
    public static void clearHandler(Handler handler) {
        handler.removeCallbacksAndMessages(null);
    }

    /** Shows a string resource as a toast. */
    public static void showToast(int resId) {
        toast = Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Takes away the toast shown last, if any. */
    public static void cancelToast() {
        if (toast != null) toast.cancel();
    }
}
