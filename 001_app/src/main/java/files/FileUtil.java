package files;

import java.io.File;

/** The app's file helpers. */
public final class FileUtil {

    /** The file, its folder made first. */
    public static File ensureFile(File file) {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        return file;
    }

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }
}
