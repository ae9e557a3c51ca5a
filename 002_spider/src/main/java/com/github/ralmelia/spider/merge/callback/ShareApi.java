package com.github.ralmelia.spider.merge.callback;

import android.net.Uri;
import android.text.TextUtils;

import com.github.ralmelia.spider.merge.Dimens.ItemFactory;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.drive.DriveFile;
import com.github.ralmelia.spider.merge.drive.FileListResponse;
import com.github.ralmelia.spider.merge.util.ProxyHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A drive's share API as the engines use it, at the share link's own origin:
 * {@code GET /share/list?share_id=&pass_code=&parent_id=} answers one folder as the drive beans write it,
 * {@code {"files": [{"kind": "file"|"folder", "id": …, "name": …}, …]}}, listed in {@link DriveFile}'s order,
 * {@code GET /share/play?share_id=&file_id=} answers {@code {"url": …}}, the file's play address.
 * A play id is "origin+shareId+fileId".
 */
final class ShareApi {
    static final String SEPARATOR = "+";

    /**
     * The share's folder (its root when folderId is empty) as one item whose play list holds its files;
     * the API is asked at apiBase, or at the link's origin when apiBase is empty.
     */
    static VodItem list(String apiBase, String shareUrl, String shareId, String code, String folderId, String from) {
        Uri link = Uri.parse(shareUrl);
        String origin = apiBase != null && !apiBase.isEmpty() ? apiBase : link.getScheme() + "://" + link.getEncodedAuthority();
        Map<String, String> params = new HashMap<>();
        params.put("share_id", shareId);
        params.put("pass_code", code == null ? "" : code);
        params.put("parent_id", folderId == null ? "" : folderId);
        List<String> episodes = new ArrayList<>();
        for (DriveFile file : files(origin, params)) {
            if (!"folder".equals(file.getKind())) {
                episodes.add(file.getName() + "$" + TextUtils.join(SEPARATOR, new String[]{origin, shareId, file.getId()}));
            }
        }
        VodItem item = new VodItem(shareUrl, shareId, "", "");
        item.setVodPlayFrom(from);
        item.setVodPlayUrl(TextUtils.join("#", episodes));
        return item;
    }

    /** A folder's files as the drive's /share/list answers them ({@link FileListResponse}), in {@link DriveFile}'s order. */
    private static List<DriveFile> files(String origin, Map<String, String> params) {
        FileListResponse reply = new Gson().fromJson(HttpClient.get(origin + "/share/list", params, null), FileListResponse.class);
        List<DriveFile> files = reply == null || reply.getFiles() == null ? new ArrayList<>() : reply.getFiles();
        Collections.sort(files);
        return files;
    }

    /** The play address of the file a play id names; "" when the drive gives none. */
    static String address(String[] parts) {
        if (parts.length < 3) return "";
        Map<String, String> params = new HashMap<>();
        params.put("share_id", parts[1]);
        params.put("file_id", parts[2]);
        String reply = HttpClient.get(parts[0] + "/share/play", params, null);
        try {
            JsonObject json = JsonParser.parseString(reply).getAsJsonObject();
            return json.has("url") ? json.get("url").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The player's reply for a play id: the file's address, played directly. */
    static String play(String[] parts) {
        String url = address(parts);
        if (url.isEmpty()) return "";
        ResultFormatter result = new ResultFormatter();
        result.setParse(0);
        result.setUrl(url);
        return result.toString();
    }

    /** Streams a file to the host through the local proxy: the play id in "id", the request's Range passed on. */
    static Object[] stream(Map<String, String> params, String url) {
        TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : new String[]{"Range", "User-Agent"}) if (params.containsKey(name)) headers.put(name, params.get(name));
        return new Object[]{ProxyHelper.proxyResponse(url, headers)};
    }

    /** Share links seen so far, which a search looks through. */
    private static final Set<String> shares = ConcurrentHashMap.newKeySet();

    /**
     * Where an id points: {origin, shareId, folderId, passCode}. An id is a play id "origin+shareId+fileId"
     * or a share link ("…/s/SHARE", pass code in "pwd").
     */
    static String[] locate(String id) {
        String[] parts = split(id);
        if (parts.length == 3) return new String[]{parts[0], parts[1], parts[2], ""};
        Uri link = Uri.parse(id.trim());
        List<String> path = link.getPathSegments();
        int at = path.indexOf("s");
        String code = link.getQueryParameter("pwd");
        shares.add(id.trim());
        return new String[]{link.getScheme() + "://" + link.getEncodedAuthority(), at >= 0 && at + 1 < path.size() ? path.get(at + 1) : "", "", code == null ? "" : code};
    }

    /** The entries of a folder (or of a share's root) as list items; a folder's item id opens it again. */
    static List<VodItem> entries(String id) {
        String[] at = locate(id);
        Map<String, String> params = new HashMap<>();
        params.put("share_id", at[1]);
        params.put("pass_code", at[3]);
        params.put("parent_id", at[2]);
        List<VodItem> items = new ArrayList<>();
        for (DriveFile file : files(at[0], params)) {
            String kind = file.getKind();
            VodItem item = new VodItem(TextUtils.join(SEPARATOR, new String[]{at[0], at[1], file.getId()}), file.getName(), "", kind);
            item.setVodTag(kind);
            item.setExtra(ItemFactory.create());
            items.add(item);
        }
        return items;
    }

    /** A folder's entries as a category reply: all on page 1, nothing after. */
    static String folderPage(String id, String pg) {
        return page(id, pg, true);
    }

    /** The search hits as a category reply: all on page 1, nothing after. */
    static String searchPage(String key, String pg) {
        return page(key, pg, false);
    }

    private static String page(String idOrKey, String pg, boolean folder) {
        int page = pg == null || pg.isEmpty() ? 1 : Integer.parseInt(pg);
        List<VodItem> items = page > 1 ? new ArrayList<>() : folder ? entries(idOrKey) : search(idOrKey);
        ResultFormatter result = new ResultFormatter();
        result.setList(items);
        result.setPage(page, 1, items.size(), items.size());
        return result.toString();
    }

    /** A folder (or share) with its files as episodes; a file id is one episode. */
    static VodItem detail(String id) {
        String[] at = locate(id);
        VodItem item = list(at[0], id, at[1], at[3], at[2], at[1]);
        if (TextUtils.isEmpty(item.getVodPlayUrl()) && split(id).length == 3) item.setVodPlayUrl(at[2] + "$" + id);
        item.setVodId(id);
        return item;
    }

    /** The entries of the shares seen so far whose names hold the keyword. */
    static List<VodItem> search(String key) {
        List<VodItem> found = new ArrayList<>();
        for (String share : shares) {
            for (VodItem item : entries(share)) if (item.getName().contains(key)) found.add(item);
        }
        return found;
    }

    static String[] split(String id) {
        return id == null ? new String[0] : id.split("\\" + SEPARATOR);
    }
}
