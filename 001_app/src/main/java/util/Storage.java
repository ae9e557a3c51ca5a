package util;

import android.os.Handler;

import com.fongmi.android.tv.App;

import java.io.File;

/** The app's storage: clear() empties its cache folder. */
public final class Storage {

    public static void clear(Handler handler) {
        delete(App.instance.getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child, true);
        if (self) file.delete();
    }
}
