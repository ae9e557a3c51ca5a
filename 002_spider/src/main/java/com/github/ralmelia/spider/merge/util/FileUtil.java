package com.github.ralmelia.spider.merge.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.github.ralmelia.spider.Init;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserException;

public final class FileUtil {

    // XORs the bytes in place with the repeating key and reads them as UTF-8
    public static String xorDecode(byte[] encodedBytes, byte[] xorKey) {
        int index = 0;
        int length = xorKey.length;
        for (int i = 0; i < encodedBytes.length; i++) {
            if (index >= length) index = 0;
            encodedBytes[i] ^= xorKey[index];
            index++;
        }
        return new String(encodedBytes, StandardCharsets.UTF_8);
    }

    public static String join(Iterator<?> iterator, String separator) {
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) builder.append(separator);
        }
        return builder.toString();
    }

    public static void openFile(File file) throws XmlPullParserException {
        byte[] encodedIntentAction = {};
        byte[] keyIntentAction = {};
        Intent intent = new Intent(xorDecode(encodedIntentAction, keyIntentAction));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            byte[] suffixAuthority = {};
            byte[] keySuffixAuthority = {};
            uri = FileProvider.getUriForFile(Init.context(), Init.context().getPackageName() + xorDecode(suffixAuthority, keySuffixAuthority), file);
        }

        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        byte[] encodedDefaultMime = {};
        byte[] keyDefaultMime = {};
        intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? xorDecode(encodedDefaultMime, keyDefaultMime) : mimeType);
        Init.context().startActivity(intent);
    }

    public static void unzip(File zipFile, File outputDirectory) throws IOException {
        try (ZipFile file = new ZipFile(zipFile.getAbsolutePath())) {
            for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File outputFile = new File(outputDirectory, entry.getName());
                if (!isInside(outputDirectory, outputFile)) continue;
                if (entry.isDirectory()) outputFile.mkdirs();
                else FileUtils.copyStream(file.getInputStream(entry), outputFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
