/*
 * Gives the app's internal cache folder, taken from the application instance.
 */
package app.storage;

import com.fongmi.android.tv.App;

import java.io.File;

/** The app's folders. */
public final class StoragePaths {

    public static File cacheDir() {
        return App.instance.getCacheDir();
    }
}
