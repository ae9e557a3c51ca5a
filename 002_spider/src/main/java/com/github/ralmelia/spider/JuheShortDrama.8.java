package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.log.ErrorLogger;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class JuheShortDrama extends Spider {

    private static final HashMap cache = new HashMap<>();

    private List<Platform> platforms;
    private HashMap<String, String> config = new HashMap<>(replacements);
    private String token = "";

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
            String resp = HttpClient.post((String) config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}), tokenBody.toString(), hd).body();
            JsonObject json = JsonParser.parseString(resp).getAsJsonObject();
            if (json.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                JsonObject dataObj = json.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (dataObj.has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                    return dataObj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                }
            }
        } catch (Exception e) {
            ErrorLogger.record(new byte[]{}, new byte[]{}, new StringBuilder(), e);
        }
        return "";
    }

    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = defaultParams();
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
            result.add(videos);
            return result.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
