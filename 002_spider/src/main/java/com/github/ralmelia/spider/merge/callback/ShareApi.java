package com.github.ralmelia.spider.merge.callback;

import android.net.Uri;
import android.text.TextUtils;

import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.ProxyHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A drive's share API as the engines use it, at the share link's own origin:
 * {@code GET /share/list?share_id=&pass_code=&parent_id=} answers one folder as the drive beans write it,
 * {@code {"files": [{"kind": "file"|"folder", "id": …, "name": …}, …]}},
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
        JsonElement reply = JsonParser.parseString(HttpClient.get(origin + "/share/list", params, null));
        if (reply.isJsonObject() && reply.getAsJsonObject().has("files")) {
            for (JsonElement element : reply.getAsJsonObject().getAsJsonArray("files")) {
                JsonObject file = element.getAsJsonObject();
                if (!"folder".equals(file.get("kind").getAsString())) {
                    episodes.add(file.get("name").getAsString() + "$" + TextUtils.join(SEPARATOR, new String[]{origin, shareId, file.get("id").getAsString()}));
                }
            }
        }
        VodItem item = new VodItem(shareUrl, shareId, "", "");
        item.setVodPlayFrom(from);
        item.setVodPlayUrl(TextUtils.join("#", episodes));
        return item;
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

    static String[] split(String id) {
        return id == null ? new String[0] : id.split("\\" + SEPARATOR);
    }
}
