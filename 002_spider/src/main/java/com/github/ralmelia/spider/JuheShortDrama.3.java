package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.strings.StringBuilderUtil;
import com.github.ralmelia.spider.merge.text.UrlBuilder;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JuheShortDrama extends Spider {

    private List<Platform> platforms;
    private String token = "";
    private static final HashMap cache = new HashMap();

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
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(platform.host + platform.detailPath.replace(FileUtil.xorDecode(new byte[]{}, new byte[]{}), videoId), null, headers())).getAsJsonObject();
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
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(searchApiUrl, null, headers())).getAsJsonObject();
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
        String videoDetailUrl = UrlBuilder.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(platform.detailPath), videoId);
        JsonObject jsonResponse = JsonParser.parseString(HttpClient.get(videoDetailUrl, null, headers())).getAsJsonObject();
        JsonObject data = jsonResponse.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        JsonObject videoInfo = data.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        vodItem.setVodName(optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        String displayId = optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), optString(videoInfo, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));

        vodItem.setVodPic(displayId);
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
        String signedUrl = UrlBuilder.appendDecoded(new byte[]{}, new byte[]{}, apiUrl, timestamp);

        String responseStr;
        int pgNum = Integer.parseInt(pg);
        if (pgNum > 1) {
            // pages hold 12 items each
            int offset = (pgNum - 1) * 12;
            responseStr = HttpClient.get(StringBuilderUtil.newBuilder(signedUrl).append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(offset).toString(), null, headers());
        } else {
            responseStr = HttpClient.get(signedUrl, null, headers());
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
}
