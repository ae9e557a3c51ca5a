package util;

import android.os.Handler;

import app.storage.StoragePaths;

import files.FileUtil;

import java.io.File;

/** The app's storage: clear() empties its cache folder. */
public final class Storage {

    public static void clear(Handler handler) {
        File[] children = StoragePaths.cacheDir().listFiles();
        if (children != null) for (File child : children) FileUtil.delete(child);
    }
}
