package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.log.ErrorLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class JuheShortDrama extends Spider {

    private String token = "";

    private ArrayList<VodItem> search(Platform platform, String keyword, String page) {
        ArrayList<VodItem> list = new ArrayList<>();
        try {
            // Each platform has its own search API and response layout.
            String name = platform.name;
            if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String baseUrl = platform.host + platform.searchPath.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), URLEncoder.encode(keyword, FileUtil.xorDecode(new byte[]{}, new byte[]{}))).replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), page);
                JsonObject result = JsonParser.parseString(HttpClient.get(baseUrl, defaultHeaders())).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    JsonArray items = result.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    for (JsonElement elem : items) {
                        JsonObject item = elem.getAsJsonObject();
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodName(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodPic(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            } else if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String baseUrl = platform.host + platform.searchPath + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + page;
                JsonObject result = JsonParser.parseString(HttpClient.get(baseUrl, defaultHeaders())).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    JsonArray items = result.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    for (JsonElement elem : items) {
                        JsonObject item = elem.getAsJsonObject();
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodName(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodPic(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            } else if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                JSONObject json = new JSONObject();
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), keyword);
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), buildHeaders()).getBody()).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && result.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    JsonArray items = result.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    for (JsonElement elem : items) {
                        JsonObject item = elem.getAsJsonObject();
                        String poolId = item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                        String poolUrl = platform.host + platform.detailPath + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + poolId;
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + poolUrl);
                        vod.setVodName(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodPic(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            } else if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                JSONObject json = new JSONObject();
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.parseInt(page));
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 30);
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), keyword);
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), defaultHeaders()).getBody()).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && result.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).isJsonArray()) {
                    for (JsonElement elem : result.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        JsonObject item = elem.getAsJsonObject();
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodName(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodPic(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            } else if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                JSONObject json = new JSONObject();
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.parseInt(page));
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 30);
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                json.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), keyword);
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), defaultHeaders()).getBody()).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && result.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    for (JsonElement elem : result.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        JsonObject item = elem.getAsJsonObject();
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                        vod.setVodName(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        vod.setVodPic(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            } else if (name.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String baseUrl = platform.searchPath + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + URLEncoder.encode(keyword, FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + page;
                JsonObject result = JsonParser.parseString(HttpClient.get(baseUrl, defaultHeaders())).getAsJsonObject();
                if (result.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && result.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).isJsonArray()) {
                    for (JsonElement elem : result.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        JsonObject item = elem.getAsJsonObject();
                        VodItem vod = new VodItem();
                        vod.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                        vod.setVodName(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                        vod.setVodPic(optString(item, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                        vod.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                        list.add(vod);
                    }
                }
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder().append(platform.label);
            ErrorLogger.log(new byte[]{}, new byte[]{}, builder, e);
        }
        return list;
    }

}
