/*
 * Describes one SMB share source, parsed from a JSON list, by name and server URI, and opens it
 * lazily through smbj. getShare connects, authenticates and opens the disk share on first use,
 * caching client, connection, session and share in transient fields that Gson skips. close
 * releases them and clears them, so the next getShare reconnects. getSubPath is only filled once
 * getShare succeeds.
 */
package com.github.ralmelia.spider.merge.smb;

import android.net.Uri;
import android.text.TextUtils;

import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.auth.AuthenticationContext;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;

import java.lang.reflect.Type;
import java.util.List;

public final class SmbSource {

    @SerializedName("name")
    private String name;

    @SerializedName("server")
    private String server;

    private transient Connection connection;
    private transient DiskShare diskShare;
    private transient SMBClient smbClient;
    private transient Session session;
    /**
     * Not transient, so Gson also reads and writes it; getShare overwrites it with the path that
     * follows the share name.
     */
    private String subPath;

    public SmbSource(String name) {
        this.name = name;
    }

    public static List<SmbSource> parseList(String configJson) {
        // ShareListToken captures the generic List<SmbSource> type that erasure would otherwise
        // lose.
        Type listType = new ShareListToken().getType();
        return new Gson().fromJson(configJson, listType);
    }

    private String displayName() {
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public String getServer() {
        return !TextUtils.isEmpty(server) ? server : "";
    }

    public DiskShare getShare() {
        // Connects only on the first call, or the first call after close. If connecting fails, the
        // exception is printed and null is returned, so the next call tries again.
        if (diskShare == null) {
            try {
                smbClient = new SMBClient();
                Uri uri = Uri.parse(getServer());
                // Drops the leading slash and splits at most once on a decoded separator. The
                // first part names the share and any rest, further separators included, becomes
                // subPath.
                String[] parts = uri.getPath().substring(1).split(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 2);
                // Port -1 means the URI names no port, so the smbj default port is used.
                connection = smbClient.connect(uri.getHost(), uri.getPort() != -1 ? uri.getPort() : SMBClient.DEFAULT_PORT);
                String userInfo = uri.getUserInfo();
                AuthenticationContext authContext;
                // No user info means a guest login. Otherwise the text before the first separator
                // is the user name and the rest, possibly empty, is the password, with no domain.
                if (userInfo == null) {
                    authContext = AuthenticationContext.guest();
                } else {
                    String[] userInfos = userInfo.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 2);
                    String username = userInfos[0];
                    char[] password = (userInfos.length > 1) ? userInfos[1].toCharArray() : new char[0];
                    authContext = new AuthenticationContext(username, password, null);
                }
                this.session = this.connection.authenticate(authContext);
                this.diskShare = (DiskShare) this.session.connectShare(parts[0]);
                this.subPath = (parts.length > 1) ? parts[1] : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return diskShare;
    }

    public String getSubPath() {
        return !TextUtils.isEmpty(subPath) ? subPath : "";
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) return true;
        // Equality uses only the display name, with a null name treated as empty, so two sources
        // with the same name but different servers are equal.
        return !(that instanceof SmbSource) ? false : displayName().equals(((SmbSource) that).displayName());
    }

    public void close() {
        try {
            // Closes share, session, connection and client in that order. An exception skips the
            // remaining closes, but the finally block still nulls every field so the next getShare
            // starts fresh.
            if (diskShare != null) diskShare.close();
            if (session != null) session.close();
            if (connection != null) connection.close();
            if (smbClient != null) smbClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            diskShare = null;
            connection = null;
            session = null;
            smbClient = null;
        }
    }

    public CategoryTag toItem() {
        String value = displayName();
        // The display name is both the first and second CategoryTag value, and the third is a
        // decoded string.
        return new CategoryTag(value, value, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
