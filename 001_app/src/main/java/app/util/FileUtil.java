package app.util;

import java.io.File;

/** File helpers of the app. */
public final class FileUtil {

    /** The bytes a file holds, or all the files under a folder hold together. */
    public static long getSize(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += getSize(child);
        return size;
    }
}
