package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.codec.StringDecoder;
import com.github.ralmelia.spider.merge.query.QueryJoiner;
import com.github.ralmelia.spider.merge.text.SuffixBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class JuheShortDrama extends Spider {
    // Appended to the request input before hashing it into the signature
    private static final String SIGN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private void loadDetail(String vodId, VodItem item) {
        try {
            Platform p = getPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String title = URLDecoder.decode(vodId, StringDecoder.decode(new byte[]{}, new byte[]{}));

            StringBuilder signInput = new StringBuilder();
            DecodeAppender.append(new byte[]{}, new byte[]{}, signInput, title);
            String sign = md5Hex(signInput.append(SIGN_KEY).toString());

            StringBuilder sb = new StringBuilder();
            sb.append(p.detailPath);
            DecodeAppender.append(new byte[]{}, new byte[]{}, sb, title);
            String api = QueryJoiner.build(new byte[]{}, new byte[]{}, sb, sign);

            HashMap<String, String> headers = apiHeaders();
            String json = HttpClient.post(api, null, headers);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonObject data = root.getAsJsonObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

            item.setVodName(optString(data,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
            item.setVodPic(optString(data,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
            item.setVodTag(optString(data,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
            item.setVodRemarks(optString(data, StringDecoder.decode(new byte[]{}, new byte[]{}), "") + " " +
                    optString(data,
                            StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                    +
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.setVodPlayFrom(StringDecoder.decode(new byte[]{}, new byte[]{}));

            JsonArray clips = data.getAsJsonArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringBuilder
                    episodeBuf = new StringBuilder();
            for (int i = 0; i < clips.size(); i++) {
                JsonObject clip = clips.get(i).getAsJsonObject();
                if (i > 0)
                    episodeBuf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                episodeBuf.append(clip.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsInt());
                episodeBuf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                episodeBuf.append(clip.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString());
            }
            item.setVodPlayUrl(episodeBuf.toString());
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static ArrayList<VodItem> searchVideos(Platform p, String keyword) {
        try {
            ArrayList<VodItem> results = new ArrayList<VodItem>();
            if (keyword.isEmpty())
                keyword = StringDecoder.decode(new byte[]{}, new byte[]{});

            StringBuilder signInput = new StringBuilder();
            DecodeAppender.append(new byte[]{}, new byte[]{}, signInput, keyword);
            String sign = md5Hex(signInput.append(SIGN_KEY).toString());

            StringBuilder sb = new StringBuilder();
            sb.append(p.baseUrl);
            sb.append(p.searchPath);
            DecodeAppender.append(new byte[]{}, new byte[]{}, sb, keyword);
            String api = QueryJoiner.build(new byte[]{}, new byte[]{}, sb, sign);

            HashMap<String, String> headers = apiHeaders();
            String json = HttpClient.post(api, null, headers);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            if (!root.has(StringDecoder.decode(new byte[]{}, new byte[]{})))
                return results;

            JsonObject data = root.getAsJsonObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!data.has(StringDecoder.decode(new byte[]{}, new byte[]{})))
                return results;

            JsonArray list = data.getAsJsonArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (JsonElement el : list) {
                JsonObject item = el.getAsJsonObject();
                VodItem vi = new VodItem();
                String itemId = StringDecoder.decode(new byte[]{}, new byte[]{});

                // Prefix plus the URL-encoded ID
                vi.setVodId(itemId + URLEncoder.encode(item.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString(),
                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                vi.setVodName(optString(item,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
                vi.setVodPic(optString(item,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                vi.setVodRemarks(optString(item,
                        StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                results.add(vi);
            }
            return results;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private VodItem loadEpisodes(String raw, VodItem item) {
        String tk = fetchToken();
        if (tk.isEmpty())
            return item;

        Platform p = getPlatform(StringDecoder.decode(new byte[]{}, new byte[]{}));

        String[] parts = raw.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String vodId = parts[0];
        String uid = parts.length > 1 ? parts[1] : "";

        HashMap<String, String> headers = tokenHeaders();
        headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), tk);

        StringBuilder sb = new StringBuilder();
        sb.append(p.baseUrl);
        sb.append(p.detailPath);
        DecodeAppender.append(new byte[]{}, new byte[]{}, sb, uid);
        String api = QueryJoiner.build(new byte[]{}, new byte[]{}, sb, vodId);

        String json = HttpClient.post(api, null, headers);
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (root.has(StringDecoder.decode(new byte[]{}, new byte[]{})))
            root = root.getAsJsonObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

        item.setVodName(root.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString());
        item.setVodPic(StringDecoder.decode(new byte[]{}, new byte[]{}) + root.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + root.get(
                StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString());
        item.setVodRemarks(StringDecoder.decode(new byte[]{}, new byte[]{}) + optString(root,
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.setVodTag(optString(root,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                optString(root, StringDecoder.decode(new byte[]{}, new byte[]{}), "")));
        item.setVodPlayFrom(StringDecoder.decode(new byte[]{}, new byte[]{}));

        JsonArray episodes = root.getAsJsonArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder listBuf = new StringBuilder();

        for (int i = 0; i < episodes.size(); i++) {
            JsonObject ep = episodes.get(i).getAsJsonObject();
            StringBuilder nameBuf = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(ep.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsInt());
            String name = SuffixBuilder.finish(new byte[]{}, new byte[]{}, nameBuf);
            String videoId = "";

            if (ep.has(StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    ep.getAsJsonArray(StringDecoder.decode(new byte[]{}, new byte[]{})).size() > 0) {
                JsonArray variants = ep.getAsJsonArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
                JsonObject best = variants.get(0).getAsJsonObject();
                // Keep the variant with the largest value of the compared field
                for (JsonElement el : variants) {
                    if (el.getAsJsonObject().get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsInt() > best.get(
                            StringDecoder.decode(new byte[]{}, new byte[]{})).getAsInt()) {
                        best = el.getAsJsonObject();
                    }
                }
                videoId = StringDecoder.decode(new byte[]{}, new byte[]{}) + best.get(StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString()
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + best.get(
                        StringDecoder.decode(new byte[]{}, new byte[]{})).getAsString();
            }

            if (!videoId.isEmpty()) {
                if (listBuf.length() > 0)
                    listBuf.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                listBuf.append(name);
                DecodeAppender.append(new byte[]{}, new byte[]{}, listBuf, videoId);
            }
        }

        item.setVodPlayUrl(listBuf.toString());
        return item;
    }
}
