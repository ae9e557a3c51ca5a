package com.github.ralmelia.spider;

import android.content.Context;
import android.util.Base64;
import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.Dimens.CategoryTag;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;

public class JuheShortDrama extends Spider {
    private final static String key = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private static final HashMap<Character, Character> cache = new HashMap<>();
    // Default entries, copied into each instance's config
    private static final HashMap<String, String> replacements;
    private List<Platform> platforms;
    private HashMap<String, String> config = new HashMap<>(replacements);
    private String token = "";

    static {
        // Character mapping: each char of from maps to the char at the same index of to
        String from = FileUtil.xorDecode(new byte[]{},new byte[]{});
        String to = FileUtil.xorDecode(new byte[]{},new byte[]{});
        for (int i = 0; i < from.length(); i++) {
            cache.put(from.charAt(i), to.charAt(i));
        }
        replacements = new HashMap<>();
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
        replacements.put(FileUtil.xorDecode(new byte[]{},new byte[]{}), FileUtil.xorDecode(new byte[]{},new byte[]{}));
    }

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
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), buildHeaders())).getAsJsonObject();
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
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), defaultHeaders())).getAsJsonObject();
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
                JsonObject result = JsonParser.parseString(HttpClient.post(platform.host + platform.searchPath, json.toString(), defaultHeaders())).getAsJsonObject();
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
            StringBuilder builder = new StringBuilder().append(platform.name);
            DecodeAppender.logError(new byte[]{}, new byte[]{}, builder, e);
        }
        return list;
    }


    // Encrypts the text and returns the cipher bytes as a hex string
    private static String encryptHex(String plain) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(FileUtil.xorDecode(new byte[]{}, new byte[]{}).getBytes(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            Cipher cipher = Cipher.getInstance(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] encrypted = cipher.doFinal(plain.getBytes(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            StringBuilder sb = new StringBuilder();
            for (byte bVar : encrypted) {
                sb.append(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), bVar & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private void fillPlayDetail(String videoId, VodItem vodItem) {
        Platform platform = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(platform.host + platform.detailPath.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), videoId), null, defaultHeaders())).getAsJsonObject();
        vodItem.setVodName(jsonResponse.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        JsonArray episodes = jsonResponse.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (episodes.size() > 0) {
            JsonObject firstEp = episodes.get(0).getAsJsonObject();
            vodItem.setVodPic(firstEp.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        }
        vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + jsonResponse.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt() + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        vodItem.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder playUrl = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject episode = episodes.get(i).getAsJsonObject();
            if (i > 0) playUrl.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            playUrl.append(episode.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            playUrl.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            playUrl.append(episode.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        }
        vodItem.setVodPlayUrl(playUrl.toString());
    }

    private static ArrayList searchVideos(Platform platform, String keyword, String page) {
        ArrayList result = new ArrayList();
        String searchApiUrl = platform.host + platform.searchPath.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), keyword.isEmpty() ? FileUtil.xorDecode(new byte[]{}, new byte[]{}) : keyword).replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), page);
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(searchApiUrl, null, defaultHeaders())).getAsJsonObject();
        JsonArray videos = jsonResponse.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        for (JsonElement videoEl : videos) {
            JsonObject video = videoEl.getAsJsonObject();
            VodItem vodItem = new VodItem();
            vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + video.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            vodItem.setVodName(video.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            vodItem.setVodPic(video.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + video.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt() + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            result.add(vodItem);
        }
        return result;
    }

    private void fillDetailInfo(String videoId, VodItem vodItem) {
        Platform platform = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String videoDetailUrl = DecodeAppender.append(new byte[]{}, new byte[]{}, new StringBuilder().append(platform.detailPath), videoId);
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(videoDetailUrl, null, defaultHeaders())).getAsJsonObject();
        JsonObject data = jsonResponse.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        JsonObject videoInfo = data.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        vodItem.setVodName(optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        String pic = optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));

        vodItem.setVodPic(pic);
        vodItem.setVodContent(optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), "")));
        vodItem.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        JsonArray subInfos = data.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder episodeList = new StringBuilder();
        for (int episodeIdx = 0; episodeIdx < subInfos.size(); episodeIdx++) {
            JsonObject episodeObj = subInfos.get(episodeIdx).getAsJsonObject();
            if (episodeIdx > 0) episodeList.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            episodeList.append(episodeObj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            episodeList.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            episodeList.append(episodeObj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        }
        vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + subInfos.size() + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        vodItem.setVodPlayUrl(episodeList.toString());
    }

    
    private static ArrayList fetchCategoryPage(Platform platform, String tag, String pg) {
        ArrayList result = new ArrayList();
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuilder apiUrl = new StringBuilder().append(platform.host).append(platform.searchPath).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(tag.isEmpty() ? FileUtil.xorDecode(new byte[]{}, new byte[]{}) : tag);
        String signedUrl = DecodeAppender.append(new byte[]{}, new byte[]{}, apiUrl, timestamp);

        String responseStr;
        int pgNum = Integer.parseInt(pg);
        if (pgNum > 1) {
            // pages hold 12 items each
            int offset = (pgNum - 1) * 12;
            responseStr = HttpClient.get(new StringBuilder(signedUrl).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(offset).toString(), null, defaultHeaders());
        } else {
            responseStr = HttpClient.get(signedUrl, null, defaultHeaders());
        }

        JsonObject jsonResponse = JsonParser.parseString(responseStr).getAsJsonObject();
        if (jsonResponse.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && jsonResponse.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
            JsonArray videoList = jsonResponse.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            for (JsonElement el : videoList) {
                JsonObject video = el.getAsJsonObject();
                if (video.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && video.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{})).size() > 0) {
                    video = video.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{})).get(0).getAsJsonObject();
                }
                VodItem vodItem = new VodItem();
                vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), "")));
                vodItem.setVodName(optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                vodItem.setVodPic(optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), "")));
                vodItem.setVodRemarks(optString(video, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                result.add(vodItem);
            }
        }
        return result;
    }

    private void fillDetail(String path, VodItem item) {
        Platform p = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder url = new StringBuilder().append(p.host).append(p.detailPath);
        String resp = HttpClient.get(DecodeAppender.append(new byte[]{}, new byte[]{}, url, path), null, buildHeaders());
        JsonObject vod = JsonParser.parseString(resp).getAsJsonObject().getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        
        item.setVodName(optString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));

        item.setTypeName(optString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        item.setVodPic(optString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
        
        item.setVodRemarks(optString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
        item.setVodContent(optString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        item.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        // Join the episode map into the play url list
        JsonObject list = vod.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : list.keySet()) {
            if (!first) {
                sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
            sb.append(key).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(list.get(key).getAsString());
            first = false;
        }
        item.setVodPlayUrl(sb.toString());
    }

    private ArrayList loadItems(String type, String tid, String pg, int limit) throws Exception {
        ArrayList result = new ArrayList();
        Platform p = findPlatform(type);
        if (p == null) return result;

        // Map the platform name to its handler
        int index;
        switch (type.hashCode()) {
            case 648584:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 6 : -1;
                break;
            case 725326:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 7 : -1;
                break;
            case 843902:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 4 : -1;
                break;
            case 951660:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 1 : -1;
                break;
            case 964584:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 0 : -1;
                break;
            case 965338:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 3 : -1;
                break;
            case 985977:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 8 : -1;
                break;
            case 1130446:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 5 : -1;
                break;
            case 1223742:
                index = type.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }

        String path = p.listPath;
        String baseUrl = p.host;

        switch (index) {
            case 0:
                result = searchVideos(p, tid, pg);
                break;
            case 1: {
                result = new ArrayList();
                StringBuilder urlBuilder = new StringBuilder(baseUrl).append(p.listPath)
                        .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        .append(tid.isEmpty() ? FileUtil.xorDecode(new byte[]{}, new byte[]{}) : tid);
                String categoryRes = HttpClient.get(DecodeAppender.append(new byte[]{}, new byte[]{}, urlBuilder, pg), null, buildHeaders());
                JsonArray categoryList = JsonParser.parseString(categoryRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : categoryList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodRemarks(optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    result.add(vodItem);
                }
                break;
            }
            case 2: {
                result = new ArrayList();
                JSONObject body = new JSONObject();
                body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.parseInt(pg));
                body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), limit);
                body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), tid);
                body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");

                String postRes = HttpClient.post(p.host + p.listPath, body.toString(), buildHeaders());
                JsonArray postList = JsonParser.parseString(postRes).getAsJsonObject()
                        .getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        .getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : postList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    vodItem.setVodPic(optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    vodItem.setVodRemarks(optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    result.add(vodItem);
                }
                break;
            }
            case 3:
                result = fetchCategoryPage(p, tid, pg);
                break;
            case 4:
                result = searchPage(p, tid, pg);
                break;
            case 5:
                result = listVideos(p, tid, pg);
                break;
            case 6:
                result = searchVideos(p, tid);
                break;
            case 7: {
                result = new ArrayList();
                JSONObject mingVod = new JSONObject();
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.parseInt(pg));
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), limit);
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                
                String mingRes = HttpClient.post(baseUrl + path, mingVod.toString(), buildHeaders());
                JsonArray mingList = JsonParser.parseString(mingRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : mingList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    result.add(vodItem);
                }
                break;
            }
            case 8: {
                result = new ArrayList();
                String accessToken = fetchToken();
                if (accessToken.isEmpty()) break;
                HashMap extraHeaders = buildHeaders();
                extraHeaders.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), accessToken);
                
                StringBuilder sb = new StringBuilder();
                sb.append(baseUrl);
                sb.append(path);
                DecodeAppender.append(new byte[]{}, new byte[]{}, sb, pg);
                
                String searchRes = HttpClient.get(sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(limit).toString(), null, extraHeaders);
                JsonArray searchList = JsonParser.parseString(searchRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : searchList) {
                    JsonObject obj = e.getAsJsonObject();
                    String name = obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + name);
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + optString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    result.add(vodItem);
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

    // Appended to the request input before hashing it into the signature
    private static final String SIGN_KEY = FileUtil.xorDecode(new byte[]{}, new byte[]{});

    private void loadDetail(String vodId, VodItem item) {
        try {
            Platform p = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String title = URLDecoder.decode(vodId, FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            StringBuilder signInput = new StringBuilder();
            DecodeAppender.append(new byte[]{}, new byte[]{}, signInput, title);
            String sign = hashHex(signInput.append(SIGN_KEY).toString());

            StringBuilder sb = new StringBuilder();
            sb.append(p.detailPath);
            DecodeAppender.append(new byte[]{}, new byte[]{}, sb, title);
            String api = DecodeAppender.append(new byte[]{}, new byte[]{}, sb, sign);

            HashMap<String, String> headers = defaultHeaders();
            String json = HttpClient.post(api, (String) null, headers);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonObject data = root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            item.setVodName(optString(data,
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            item.setVodPic(optString(data,
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
            item.setVodTag(optString(data,
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            item.setVodRemarks(optString(data, FileUtil.xorDecode(new byte[]{}, new byte[]{}), "") + " " +
                    optString(data,
                            FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    +
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            item.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            JsonArray clips = data.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            StringBuilder
                    episodeBuf = new StringBuilder();
            for (int i = 0; i < clips.size(); i++) {
                JsonObject clip = clips.get(i).getAsJsonObject();
                if (i > 0)
                    episodeBuf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                episodeBuf.append(clip.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt());
                episodeBuf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                episodeBuf.append(clip.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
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
                keyword = FileUtil.xorDecode(new byte[]{}, new byte[]{});

            StringBuilder signInput = new StringBuilder();
            DecodeAppender.append(new byte[]{}, new byte[]{}, signInput, keyword);
            String sign = hashHex(signInput.append(SIGN_KEY).toString());

            StringBuilder sb = new StringBuilder();
            sb.append(p.host);
            sb.append(p.searchPath);
            DecodeAppender.append(new byte[]{}, new byte[]{}, sb, keyword);
            String api = DecodeAppender.append(new byte[]{}, new byte[]{}, sb, sign);

            HashMap<String, String> headers = defaultHeaders();
            String json = HttpClient.post(api, (String) null, headers);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            if (!root.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
                return results;

            JsonObject data = root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            if (!data.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
                return results;

            JsonArray list = data.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            for (JsonElement el : list) {
                JsonObject item = el.getAsJsonObject();
                VodItem vi = new VodItem();
                String itemId = FileUtil.xorDecode(new byte[]{}, new byte[]{});

                // Prefix plus the URL-encoded ID
                vi.setVodId(itemId + URLEncoder.encode(item.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString(),
                        FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                vi.setVodName(optString(item,
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                vi.setVodPic(optString(item,
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                vi.setVodRemarks(optString(item,
                        FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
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

        Platform p = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        String[] parts = raw.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        String vodId = parts[0];
        String uid = parts.length > 1 ? parts[1] : "";

        HashMap<String, String> headers = buildHeaders();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), tk);

        StringBuilder sb = new StringBuilder();
        sb.append(p.host);
        sb.append(p.detailPath);
        DecodeAppender.append(new byte[]{}, new byte[]{}, sb, uid);
        String api = DecodeAppender.append(new byte[]{}, new byte[]{}, sb, vodId);

        String json = HttpClient.post(api, (String) null, headers);
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        if (root.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})))
            root = root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        item.setVodName(root.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        item.setVodPic(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + root.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString()
                + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + root.get(
                FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        item.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + optString(root,
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        item.setVodTag(optString(root,
                FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                optString(root, FileUtil.xorDecode(new byte[]{}, new byte[]{}), "")));
        item.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        JsonArray episodes = root.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder listBuf = new StringBuilder();

        for (int i = 0; i < episodes.size(); i++) {
            JsonObject ep = episodes.get(i).getAsJsonObject();
            StringBuilder nameBuf = new StringBuilder()
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .append(ep.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt());
            String name = DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, nameBuf);
            String videoId = "";

            if (ep.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) &&
                    ep.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{})).size() > 0) {
                JsonArray variants = ep.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                JsonObject best = variants.get(0).getAsJsonObject();
                // Keep the variant with the largest value of the compared field
                for (JsonElement el : variants) {
                    if (el.getAsJsonObject().get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt() > best.get(
                            FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt()) {
                        best = el.getAsJsonObject();
                    }
                }
                videoId = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + best.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString()
                        + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + best.get(
                        FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
            }

            if (!videoId.isEmpty()) {
                if (listBuf.length() > 0)
                    listBuf.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                listBuf.append(name);
                DecodeAppender.append(new byte[]{}, new byte[]{}, listBuf, videoId);
            }
        }

        item.setVodPlayUrl(listBuf.toString());
        return item;
    }

    private void fillDetailObject(String videoId, VodItem item) {
        Platform pf = findPlatform(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        StringBuilder urlBuilder = new StringBuilder()
                .append(pf.host)
                .append(pf.detailPath);
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DecodeAppender.append(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder,
                                                videoId),
                                        null,
                                        defaultHeaders()))
                        .getAsJsonObject();
        item.setVodName(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        FileUtil.xorDecode(new byte[] {}, new byte[] {})));
        item.setVodPic(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        ""));
        item.setVodActor(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        ""));
        item.setVodDirector(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        ""));
        item.setVodRemarks(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        ""));
        item.setVodPlayFrom(
                FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        JsonArray episodes = resp.getAsJsonArray(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject episode = episodes.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                            episode.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsString())
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                    episode.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                            .getAsString());
        }
        item.setVodPlayUrl(sb.toString());
    }

    private void fillDetailList(String videoId, VodItem item) {
        Platform pf = findPlatform(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(pf.host);
        urlBuilder.append(pf.detailPath);
        DecodeAppender.append(
                new byte[] {}, new byte[] {}, urlBuilder, videoId);
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DecodeAppender.appendDecoded(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder),
                                        null,
                                        defaultHeaders()))
                        .getAsJsonObject();
        JsonArray episodes = resp.getAsJsonArray(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        if (episodes.size() > 0) {
            JsonObject first = episodes.get(0).getAsJsonObject();
            item.setVodName(
                    first.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                            .getAsString());
            item.setVodActor(
                    optString(
                            first,
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                            ""));
            item.setVodRemarks(
                    FileUtil.xorDecode(new byte[] {}, new byte[] {})
                            + episodes.size()
                            + FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            item.setVodDirector(
                    FileUtil.xorDecode(new byte[] {}, new byte[] {})
                            + optString(
                                    first,
                                    FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                                    FileUtil.xorDecode(new byte[] {}, new byte[] {})));
        }
        item.setVodPlayFrom(
                FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject ep = episodes.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsString())
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsInt())
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(ep.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                    .getAsString());
        }
        item.setVodPlayUrl(sb.toString());
    }

    private void fillDetailCombined(String videoId, VodItem item) {
        Platform pf =
                findPlatform(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        String[] parts =
                videoId.split(
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        String type = parts[0];
        String param = parts.length > 1 ? parts[1] : "";
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(pf.host);
        urlBuilder.append(pf.detailPath);
        DecodeAppender.append(new byte[] {}, new byte[] {}, urlBuilder, type);
        DecodeAppender.append(
                new byte[] {}, new byte[] {}, urlBuilder, param);
        urlBuilder
                .append(
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                .append(System.currentTimeMillis());
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DecodeAppender.appendDecoded(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder),
                                        null,
                                        defaultHeaders()))
                        .getAsJsonObject()
                        .getAsJsonObject(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        item.setVodName(
                resp.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                        .getAsString());
        item.setVodActor(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        ""));
        item.setVodDirector(
                optString(
                        resp,
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                        FileUtil.xorDecode(new byte[] {}, new byte[] {})));
        item.setVodRemarks(
                optString(
                                resp,
                                FileUtil.xorDecode(new byte[] {}, new byte[] {}),
                                "")
                        .equals(
                                FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                        ? DecodeAppender.appendDecoded(
                                new byte[] {},
                                new byte[] {},
                                new StringBuilder()
                                        .append(
                                                resp.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                                        .getAsInt()))
                        : DecodeAppender.appendDecoded(
                                new byte[] {},
                                new byte[] {},
                                new StringBuilder()
                                        .append(
                                                FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                        .append(
                                                resp.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                                        .getAsInt())));
        item.setVodPlayFrom(
                FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        JsonArray arr =
                resp.getAsJsonArray(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject ep = arr.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsInt())
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            sb.append(
                    ep.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                            .getAsString());
        }
        item.setVodPlayUrl(sb.toString());
    }

    private static ArrayList<VodItem> searchPage(
            Platform source, String keyword, String page) {
        try {
            ArrayList<VodItem> items = new ArrayList<>();
            String[] parts =
                    keyword.isEmpty()
                            ? new String[] {"", ""}
                            : keyword.split(
                                    FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            String type = parts[0];
            String q = parts.length > 1 ? parts[1] : "";
            long ts = System.currentTimeMillis() / 1000;
            int offset = (Integer.parseInt(page) - 1) * 30;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(source.host);
            urlBuilder.append(source.searchPath);
            urlBuilder.append(
                    FileUtil.xorDecode(new byte[] {}, new byte[] {}));
            urlBuilder.append(offset);
            DecodeAppender.append(
                    new byte[] {}, new byte[] {}, urlBuilder, type);
            urlBuilder
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                    .append(URLEncoder.encode(q, FileUtil.xorDecode(new byte[] {}, new byte[] {})))
                    .append(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                    .append(ts);
            JsonObject resp =
                    JsonParser.parseString(
                                    HttpClient.get(
                                            DecodeAppender.appendDecoded(
                                                    new byte[] {},
                                                    new byte[] {},
                                                    urlBuilder),
                                            null,
                                            defaultHeaders()))
                            .getAsJsonObject();
            for (JsonElement tabEl :
                    resp.getAsJsonObject(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                            .getAsJsonArray(
                                    FileUtil.xorDecode(new byte[] {}, new byte[] {}))) {
                JsonArray tabs =
                        tabEl.getAsJsonObject()
                                .getAsJsonArray(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                for (JsonElement item : tabs) {
                    JsonObject info =
                            item.getAsJsonObject()
                                    .getAsJsonObject(FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                    VodItem vi = new VodItem();
                    vi.setVodId(
                            FileUtil.xorDecode(new byte[] {}, new byte[] {})
                                    + info.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                            .getAsString()
                                    + FileUtil.xorDecode(new byte[] {}, new byte[] {})
                                    + info.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                            .getAsString());
                    vi.setVodName(
                            info.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsString()); // Name
                    vi.setVodActor(
                            info.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                    .getAsString()); // Actor
                    vi.setVodRemarks(
                            info.get(FileUtil.xorDecode(new byte[] {}, new byte[] {}))
                                            .getAsInt()
                                    + FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                    items.add(vi);
                }
            }
            return items;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }



    private void parseDetailPage(String url, VodItem vod) {
        String json = HttpClient.get(url, null, buildHeaders());
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        JsonObject data = root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        vod.setVodName(data.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        vod.setVodPic(data.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        vod.setVodContent(optString(data, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
        vod.setVodPlayFrom(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        JsonArray episodes = data.getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder playUrl = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject episode = episodes.get(i).getAsJsonObject();
            if (i > 0) playUrl.append(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            playUrl.append(episode.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString())
                    .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .append(episode.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
        }
        vod.setVodPlayUrl(playUrl.toString());
    }

    private ArrayList listVideos(Platform plat, String dramaId, String page) {
        ArrayList videos = new ArrayList<>();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(plat.host).append(plat.listPath).append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                .append(dramaId.isEmpty() ? FileUtil.xorDecode(new byte[]{}, new byte[]{}) : dramaId);
        DecodeAppender.append(new byte[]{}, new byte[]{}, urlBuilder, page);

        String json = HttpClient.get(DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, urlBuilder), null, buildHeaders());
        JsonArray arr = JsonParser.parseString(json).getAsJsonObject()
                .getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                .getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

        for (JsonElement el : arr) {
            JsonObject ep = el.getAsJsonObject().getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String vid = plat.host + plat.detailPath + FileUtil.xorDecode(new byte[]{}, new byte[]{})
                    + ep.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
            VodItem v = new VodItem();
            v.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + vid);
            v.setVodName(ep.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            v.setVodPic(ep.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
            v.setVodRemarks(ep.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsInt()
                    + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            videos.add(v);
        }
        return videos;
    }

    private void loadToken() {
        try {
            HashMap headers = new HashMap<String, String>();
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            JSONObject body = new JSONObject();
            body.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));

            String resp = HttpClient.post(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    + FileUtil.xorDecode(new byte[]{}, new byte[]{}), body.toString(), headers);
            JsonObject json = JsonParser.parseString(resp).getAsJsonObject();
            if (json.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    && json.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                    .has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                token = json.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        .get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            DecodeAppender.logError(new byte[]{}, new byte[]{}, builder, e);
        }
    }

    private static HashMap defaultHeaders() {
        HashMap headers = new HashMap<>();
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        return headers;
    }

    private static String optString(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private Platform findPlatform(String id) {
        for (Platform p : platforms) if (p.id.equals(id)) return p;
        return null;
    }

    private static HashMap signedParams() {
        HashMap params = new HashMap<String, String>();
        params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        try {
            String ts = String.valueOf(System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            data.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), ts);

            String b64 = Base64.encodeToString(data.toString()
                    .getBytes(FileUtil.xorDecode(new byte[]{}, new byte[]{})), Base64.NO_WRAP);
            // substitute characters of the encoded payload
            StringBuilder sb = new StringBuilder();
            for (char c : b64.toCharArray()) {
                if (cache.containsKey(c)) c = cache.get(c);
                sb.append(c);
            }

            String signRaw = FileUtil.xorDecode(new byte[]{}, new byte[]{}) + sb
                    + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + key;
            String sign = hashHex(signRaw);

            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                    FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sb.toString());
            params.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), sign);
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            DecodeAppender.logError(new byte[]{}, new byte[]{}, builder, e);
        }
        return params;
    }



    // ==================== token 获取 ====================

    private String fetchToken() {
        try {
            String nonce = hashHex(UUID.randomUUID().toString()).substring(0, 16);
            String timeStr = encryptHex(String.valueOf(System.currentTimeMillis()));
            JSONObject tokenBody = new JSONObject();
            tokenBody.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), nonce);
            HashMap<String, String> hd = new HashMap<>();
            hd.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            hd.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), timeStr);
            String resp = HttpClient.post(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}), tokenBody.toString(), hd);
            JsonObject json = JsonParser.parseString(resp).getAsJsonObject();
            if (json.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                JsonObject dataObj = json.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (dataObj.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    return dataObj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                }
            }
        } catch (Exception e) {
            DecodeAppender.logError(new byte[]{}, new byte[]{}, new StringBuilder(), e);
        }
        return "";
    }

    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = signedParams();
        if (!token.isEmpty()) {
            headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), token);
        }
        return headers;
    }

    private void initPlatforms() {
        platforms = Arrays.asList(
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), "",
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})))), DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}))))),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                DecodeAppender.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})))), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})),
            new Platform(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}), config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})), FileUtil.xorDecode(new byte[]{}, new byte[]{}),
                FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}))
        );
    }

    // Hex string of the digest of the input; empty on failure
    private static String hashHex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            byte[] digest = md.digest(input.getBytes(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(FileUtil.xorDecode(new byte[]{}, new byte[]{}), b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ==================== 分类内容 ====================

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) {
        try {
            String sort = extend != null && extend.containsKey(FileUtil.xorDecode(new byte[]{}, new byte[]{})) ? extend.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) : "";
            ArrayList videos = loadItems(tid, sort, pg, 24);
            ResultFormatter result = new ResultFormatter();
            result.setList(videos);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }



    @Override
    public String detailContent(List<String> ids) {
        try {
            String id = ids.get(0);
            String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}), 2);
            String action = parts[0];
            String data = parts.length > 1 ? parts[1] : "";

            VodItem v = new VodItem();
            v.setVodId(id);

            if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillPlayDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetailObject(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetailInfo(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetailList(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetailCombined(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                loadDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                parseDetailPage(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                loadEpisodes(data, v);
            }

            return ResultFormatter.formatDetail(v);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String homeContent(boolean filter) {
        try {
            ArrayList<CategoryTag> classes = new ArrayList<>();
            LinkedHashMap filters = new LinkedHashMap<>();

            for (Platform p : platforms) {
                classes.add(new CategoryTag(p.id, p.name, null));
            }

            return ResultFormatter.formatHome(classes, filters);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String homeVideoContent() {
        try {
            ArrayList<VodItem> list = new ArrayList<>();
            Platform p = platforms.get(new Random().nextInt(platforms.size()));
            try {
                list.addAll(loadItems(p.id, "", FileUtil.xorDecode(new byte[]{}, new byte[]{}), 10));
            } catch (Exception e) {
                SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
            return ResultFormatter.ofList(list);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void init(Context context, String extend) {
        try {
            super.init(context, extend);

            if (extend != null && !extend.isEmpty()) {
                try {
                    JsonObject jo = JsonParser.parseString(extend).getAsJsonObject();
                    for (String key : jo.keySet()) {
                        String value = jo.get(key).getAsString();
                        if (value != null && !value.isEmpty()) {
                            config.put(key, value);
                            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + key + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + value);
                        }
                    }
                } catch (Exception e) {
                    SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + e.getMessage());
                }
            }

            initPlatforms();
            loadToken();
        } catch (Exception e) {
        }
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        try{
            if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String response = HttpClient.get(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id, null, buildHeaders());
                JsonArray ep = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String[] exts = {};
                // try the preferred keys in order and take the first matching entry
                for (int i = 0; i < exts.length; i++) {
                    String ext = exts[i];
                    String found = id;
                    for (JsonElement e : ep) {
                        if (e.getAsJsonObject().get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString().equals(ext)) {
                            found = e.getAsJsonObject().get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                            break;
                        }
                    }
                    if (!found.equals(id)) {
                        id = found;
                        break;
                    }
                }
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                id = config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id + FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                HashMap<String, String> headers = buildHeaders();
                headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String html = HttpClient.get(id + FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, headers);
                Matcher m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(html);
                if (m.find()) {
                    JsonObject qj = JsonParser.parseString(m.group(1)).getAsJsonObject();
                    id = qj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                }
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String response = HttpClient.get(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id, null, buildHeaders());
                JsonObject root = JsonParser.parseString(response).getAsJsonObject();
                if (root.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(id)) {
                    JsonObject detail = JsonParser.parseString(root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(id).get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString()).getAsJsonObject();
                    if (detail.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && detail.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        String b64 = detail.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                        id = new String(Base64.decode(b64, Base64.DEFAULT));
                    }
                }
            } else if (flag.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                try {
                    JsonObject jo = JsonParser.parseString(id).getAsJsonObject();
                    if (jo.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        id = jo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                    } else if (jo.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        id = jo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                    } else if (jo.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        id = jo.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                    }
                } catch (Exception ignored) {}
            }
            ResultFormatter p = new ResultFormatter();
            p.setParse(0);
            p.setUrl(id);
            return p.toString();
        } catch(Exception e) {
            return "";
        }
    }

    @Override
    public String searchContent(String key, boolean quick) {
        try {
            return searchContent(key, quick, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String searchContent(String key, boolean quick, String pg) {
        try {
            ArrayList<VodItem> list = new ArrayList<>();
            ExecutorService exec = Executors.newFixedThreadPool(platforms.size());
            ArrayList<Future<ArrayList<VodItem>>> futures = new ArrayList<>();
            for (Platform p : platforms) {
                futures.add(exec.submit(() -> search(p, key, pg)));
            }
            for (Future<ArrayList<VodItem>> f : futures) {
                try {
                    list.addAll(f.get(6000, TimeUnit.MILLISECONDS));
                } catch (Exception ignored) {}
            }
            exec.shutdown();
            return ResultFormatter.ofList(list);
        } catch (Exception e) {
            return "";
        }
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /** One short-drama source: its id and name, its host and the paths of its list, search and detail APIs. */
    static class Platform {
        final String id;
        final String name;
        final String host;
        final String listPath;
        final String searchPath;
        final String detailPath;

        Platform(String id, String name, String host, String listPath, String searchPath, String detailPath) {
            this.id = id;
            this.name = name;
            this.host = host;
            this.listPath = listPath;
            this.searchPath = searchPath;
            this.detailPath = detailPath;
        }
    }
}
