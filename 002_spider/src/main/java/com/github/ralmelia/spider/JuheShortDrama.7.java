package com.github.ralmelia.spider;

import android.util.Base64;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.crypt.StringCipher;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.util.TextUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 聚合短剧爬虫
 */
public class JuheShortDrama extends Spider {
    private static final String key = StringCipher.decrypt(new byte[]{}, new byte[]{});
    private static final HashMap cache = new HashMap<>();

    private List<Platform> platforms;
    private HashMap config = new HashMap<>(JuheShortDrama.DEFAULT_CONFIG);
    private String token = "";

    private void parseDetailPage(String url, VodItem vod) {
        String json = HttpClient.get(url, null, buildHeaders());
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject data = root.getAsJsonObject(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        vod.setVodName(data.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString());
        vod.setVodPic(data.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString());
        vod.setVodContent(optString(data, StringCipher.decrypt(new byte[]{}, new byte[]{}), ""));
        vod.setVodPlayFrom(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        JsonArray actorArr = data.getAsJsonArray(StringCipher.decrypt(new byte[]{}, new byte[]{}));
        StringBuilder actors = new StringBuilder();
        for (int i = 0; i < actorArr.size(); i++) {
            JsonObject item = actorArr.get(i).getAsJsonObject();
            if (i > 0) actors.append(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            actors.append(item.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString())
                    .append(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                    .append(item.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString());
        }
        vod.setVodPlayUrl(actors.toString());
    }

    private ArrayList listVideos(Platform plat, String dramaId, String numId) {
        ArrayList videos = new ArrayList<>();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(plat.baseUrl).append(plat.listPath).append(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                .append(dramaId.isEmpty() ? StringCipher.decrypt(new byte[]{}, new byte[]{}) : dramaId);
        TextUtil.appendText(new byte[]{}, new byte[]{}, urlBuilder, numId);

        String json = HttpClient.get(DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, urlBuilder), null, buildHeaders());
        JsonArray arr = JsonParser.parseString(json).getAsJsonObject()
                .getAsJsonObject(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                .getAsJsonArray(StringCipher.decrypt(new byte[]{}, new byte[]{}));

        for (JsonElement el : arr) {
            JsonObject ep = el.getAsJsonObject().getAsJsonObject(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            String vid = plat.baseUrl + plat.detailPath + StringCipher.decrypt(new byte[]{}, new byte[]{})
                    + ep.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString();
            VodItem v = new VodItem();
            v.setVodId(StringCipher.decrypt(new byte[]{}, new byte[]{}) + vid);
            v.setVodName(ep.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString());
            v.setVodPic(ep.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString());
            v.setVodRemarks(ep.get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsInt()
                    + StringCipher.decrypt(new byte[]{}, new byte[]{}));
            videos.add(v);
        }
        return videos;
    }

    private void loadToken() {
        try {
            HashMap headers = new HashMap<String, String>();
            headers.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            headers.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            headers.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));

            JSONObject body = new JSONObject();
            body.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));

            String resp = HttpClient.post((String) config.get(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                    + StringCipher.decrypt(new byte[]{}, new byte[]{}), body.toString(), headers).getBody();
            JsonObject json = JsonParser.parseString(resp).getAsJsonObject();
            if (json.has(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                    && json.getAsJsonObject(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                    .has(StringCipher.decrypt(new byte[]{}, new byte[]{}))) {
                token = json.getAsJsonObject(StringCipher.decrypt(new byte[]{}, new byte[]{}))
                        .get(StringCipher.decrypt(new byte[]{}, new byte[]{})).getAsString();
                SpiderDebug.log(StringCipher.decrypt(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            TextUtil.logError(new byte[]{}, new byte[]{}, builder, e);
        }
    }

    private static HashMap defaultHeaders() {
        HashMap headers = new HashMap<>();
        headers.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        headers.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        return headers;
    }

    private static String optString(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private Platform findPlatform(String name) {
        for (Platform p : platforms) if (p.id.equals(name)) return p;
        return null;
    }

    private static HashMap signedParams() {
        HashMap params = new HashMap<String, String>();
        params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                StringCipher.decrypt(new byte[]{}, new byte[]{}));
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            data.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), ts);

            String b64 = Base64.encodeToString(data.toString()
                    .getBytes(StringCipher.decrypt(new byte[]{}, new byte[]{})), Base64.NO_WRAP);
            // substitute characters of the encoded payload
            StringBuilder sb = new StringBuilder();
            for (char c : b64.toCharArray()) {
                if (cache.containsKey(c)) c = (Character) cache.get(c);
                sb.append(c);
            }

            String signRaw = StringCipher.decrypt(new byte[]{}, new byte[]{}) + sb
                    + StringCipher.decrypt(new byte[]{}, new byte[]{}) + key;
            String sign = md5Hex(signRaw);

            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}),
                    StringCipher.decrypt(new byte[]{}, new byte[]{}));
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), sb.toString());
            params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), sign);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            TextUtil.logError(new byte[]{}, new byte[]{}, builder, e);
        }
        return params;
    }

}
