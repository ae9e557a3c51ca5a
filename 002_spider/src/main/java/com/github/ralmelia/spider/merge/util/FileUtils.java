/*
 * Text files go in and out as UTF-8, usually named inside the app's files folder; writers create
 * missing parent folders, text I/O errors are swallowed, and copyStream's errors reach its caller.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.Init;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Reads and writes the plug-in's files. */
public final class FileUtils {

    /** The plug-in's files that the WebDAV backup copies: the settings, the cached switches, the drive session. */
    public static final ArrayList<String> whitelist = new ArrayList<>(Arrays.asList("config.json", "config_cache.json", "session.json"));

    public static String readFile(File file) {
        try {
            // A missing file reads as "", so callers cannot tell it from an empty one.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeString(File file, String text) {
        // Truncates any existing file.
        try (OutputStream out = new FileOutputStream(prepareFile(file))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copyStream(InputStream in, File file) throws IOException {
        // Declaring the caller's stream in the try closes it too, even when the copy fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(prepareFile(file))) {
            byte[] buffer = new byte[8192];
            // Copies 8 KiB at a time until read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
    }

    /** The plug-in's own folder, which the WebDAV backup copies. */
    public static File getStorageDir() {
        return Init.context().getFilesDir();
    }

    public static File fetchFile(String name) {
        return new File(getStorageDir(), name);
    }

    public static File prepareFile(File file) {
        File parent = file.getParentFile();
        // A failed mkdirs is ignored here and surfaces later as the stream's
        // FileNotFoundException.
        if (parent != null) parent.mkdirs();
        return file;
    }
}
