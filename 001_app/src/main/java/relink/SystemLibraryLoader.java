/*
 * Sends ReLinker's load requests straight to System.loadLibrary and System.load, and converts
 * between short library names and their lib…so file names.
 */
package relink;

import android.os.Build;

import com.getkeepsafe.relinker.ReLinker;

/** Loads native libraries through the system (ReLinker's own loader is not public). */
public final class SystemLibraryLoader implements ReLinker.LibraryLoader {

    public SystemLibraryLoader(int kind) {
    }

    @Override
    public void loadLibrary(String libraryName) {
        System.loadLibrary(libraryName);
    }

    @Override
    public void loadPath(String libraryPath) {
        System.load(libraryPath);
    }

    @Override
    public String mapLibraryName(String libraryName) {
        // A name already shaped like "libfoo.so" passes unchanged; "foo" goes through
        // System.mapLibraryName, which on Android gives "libfoo.so".
        return libraryName.startsWith("lib") && libraryName.endsWith(".so") ? libraryName : System.mapLibraryName(libraryName);
    }

    @Override
    public String unmapLibraryName(String mappedLibraryName) {
        // Cuts three characters from each end, so "libfoo.so" gives "foo"; a name shorter than six
        // characters makes substring throw.
        return mappedLibraryName.substring(3, mappedLibraryName.length() - 3);
    }

    @Override
    public String[] supportedAbis() {
        return Build.SUPPORTED_ABIS;
    }
}
