/*
 * Wraps a WebDAV client over OkHttp and syncs a local directory with a remote folder. The
 * constructor fixes a normalised base URL and credentials that every later call reuses.
 * syncDirectory first makes sure the remote folder exists through the recursive createDirectories,
 * then builds name-keyed maps of the whitelisted files on each side. Depending on the mode, it
 * either uploads local files or downloads remote ones and restarts the app.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Log;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.query.DigestUtil;
import com.thegrizzlylabs.sardineandroid.DavResource;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.OkHttpClient;

public final class WebDavClient {
    private static final String TAG;
    private final String baseUrl;
    private final OkHttpSardine sardine;

    static {
        TAG = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    }

    public WebDavClient(String url, String username, String password) {
        // Every WebDAV request made through this client passes through HeaderInterceptor, so each
        // one carries its header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build();
        // The base URL always ends with the decoded suffix, because createDirectories compares
        // parent paths against it with exact equality.
        this.baseUrl = url.endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? url : url.concat(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        OkHttpSardine okHttpSardine = new OkHttpSardine(client);
        this.sardine = okHttpSardine;
        okHttpSardine.setCredentials(username, password, false);
    }

    // Creates the remote directory, first creating any missing parents below the base URL.
    @SneakyThrows
    public final void createDirectories(String url) {
        OkHttpSardine sardine = this.sardine;
        // An existing directory ends the recursion, so walking upward stops at the first ancestor
        // already present.
        if (sardine.exists(url)) {
            return;
        }
        // Only one trailing character is stripped, so lastIndexOf finds the separator before the
        // last segment. For base/a/b/, the parent is base/a/.
        String trimmed = url.endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? url.substring(0, url.length() - 1) : url;
        int lastSlash = trimmed.lastIndexOf('/');
        if (lastSlash > 0) {
            String parent = trimmed.substring(0, lastSlash + 1);
            // Recursion never climbs to the base URL itself, so the base must already exist on the
            // server.
            if (!parent.equals(this.baseUrl)) {
                createDirectories(parent);
            }
        }
        // Parents are created before the child. A failure to create is swallowed, so any problem
        // shows up only at a later request.
        try {
            sardine.createDirectory(url);
            Log.d(TAG, FileUtil.xorDecode(new byte[]{}, new byte[]{}).concat(url));
        } catch (IOException ignored) {
        }
    }

    // Uploads or downloads the whitelisted files between the local directory and the remote folder, depending on mode.
    @SneakyThrows
    public final void syncDirectory(String folder, File localDir, String mode) {
        if (!localDir.exists()) {
            // The mkdirs result is not checked. If creation fails, listFiles below returns null
            // and no local files are collected.
            localDir.mkdirs();
        }
        String remoteDir = this.baseUrl + folder;
        if (!remoteDir.endsWith(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            remoteDir = remoteDir.concat(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        }
        // Errors while creating the folder are ignored here. The list call below throws if the
        // folder is actually unreachable.
        try {
            createDirectories(remoteDir);
        } catch (Exception ignored) {
        }
        OkHttpSardine sardine = this.sardine;
        List<DavResource> resources = sardine.list(remoteDir);
        HashMap remoteFiles = new HashMap();
        for (DavResource davResource : resources) {
            // Subdirectories and names outside the whitelist are dropped, so only whitelisted
            // plain files are ever transferred.
            if (!davResource.isDirectory() && FileUtils.whitelist.contains(davResource.getName())) {
                remoteFiles.put(davResource.getName(), davResource);
            }
        }
        File[] localFileList = localDir.listFiles();
        HashMap<String, File> localFiles = new HashMap<>();
        // listFiles returns null when the path is not a readable directory. That case leaves the
        // local map empty.
        if (localFileList != null) {
            for (File localFile : localFileList) {
                if (localFile.isFile() && FileUtils.whitelist.contains(localFile.getName())) {
                    localFiles.put(localFile.getName(), localFile);
                }
            }
        }
        // This branch uploads. If the mode matches neither this comparison nor the download one,
        // nothing is transferred.
        if (mode.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (String name : localFiles.keySet()) {
                File localFile = localFiles.get(name);
                String targetUrl = DigestUtil.combinePath(remoteDir, name);
                try {
                    sardine.put(targetUrl, localFile, FileUtil.xorDecode(new byte[]{}, new byte[]{}), false);
                } catch (Exception e) {
                    // Rethrowing means the first failed upload aborts the remaining ones. Files
                    // already sent stay on the server.
                    throw e;
                }
            }
        }
        if (mode.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            for (Object key : remoteFiles.keySet()) {
                String name = (String) key;
                DavResource resource = (DavResource) remoteFiles.get(name);
                String sourceUrl = DigestUtil.combinePath(remoteDir, name);
                File target = new File(localDir, name);
                // The remote modification time is read before downloading so it can be applied to
                // the finished local copy.
                long time = resource.getModified().getTime();
                InputStream inputStream = sardine.get(sourceUrl);
                try {
                    // Opening the output stream truncates any existing local file with the same
                    // name.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = inputStream.read(buffer);
                            // A read of 0 or -1 ends the copy.
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                } catch (Throwable e) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                    }
                    throw e;
                }
                inputStream.close();
                // Copying the remote timestamp makes the local file's modification time match the
                // server's.
                target.setLastModified(time);
            }
            // The restart happens only after all downloads finish, and only in download mode.
            Init.restartApp();
        }
    }
}
