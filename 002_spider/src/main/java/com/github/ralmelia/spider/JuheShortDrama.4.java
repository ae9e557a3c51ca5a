package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class JuheShortDrama extends Spider {

    private String token = "";

    private void fillDetail(String path, VodItem item) {
        Platform p = findPlatform(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        StringBuilder url = new StringBuilder().append(p.baseUrl).append(p.detailPath);
        String resp = HttpClient.get(com.github.ralmelia.spider.merge.query.DigestUtil.buildUrl(new byte[]{}, new byte[]{}, url, path), null, buildHeaders());
        JsonObject vod = JsonParser.parseString(resp).getAsJsonObject().getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        
        item.setVodName(getString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));

        item.setTypeName(getString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
        item.setVodPic(getString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
        
        item.setVodRemarks(getString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
        item.setVodContent(getString(vod, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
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
        String baseUrl = p.baseUrl;

        switch (index) {
            case 0:
                result = searchVideos(p, tid, pg);
                break;
            case 1: {
                result = new ArrayList();
                StringBuilder urlBuilder = com.github.ralmelia.spider.merge.text.Builders.from(baseUrl).append(p.categoryPath)
                        .append(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        .append(tid.isEmpty() ? FileUtil.xorDecode(new byte[]{}, new byte[]{}) : tid);
                String categoryRes = HttpClient.get(com.github.ralmelia.spider.merge.query.DigestUtil.buildUrl(new byte[]{}, new byte[]{}, urlBuilder, pg), null, buildHeaders());
                JsonArray categoryList = JsonParser.parseString(categoryRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : categoryList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodRemarks(getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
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

                String postRes = HttpClient.post(p.baseUrl + p.listPath, body.toString(), buildHeaders()).getBody();
                JsonArray postList = JsonParser.parseString(postRes).getAsJsonObject()
                        .getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{}))
                        .getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : postList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    vodItem.setVodPic(getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    vodItem.setVodRemarks(getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    result.add(vodItem);
                }
                break;
            }
            case 3:
                result = fetchCategoryPage(p, tid, pg);
                break;
            case 4:
                result = fetchFeed(p, tid, pg);
                break;
            case 5:
                result = fetchList(p, tid, pg);
                break;
            case 6:
                result = fetchByType(p, tid);
                break;
            case 7: {
                result = new ArrayList();
                JSONObject mingVod = new JSONObject();
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), Integer.parseInt(pg));
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), limit);
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), "");
                mingVod.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                
                String mingRes = HttpClient.post(baseUrl + path, mingVod.toString(), buildHeaders()).getBody();
                JsonArray mingList = JsonParser.parseString(mingRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : mingList) {
                    JsonObject obj = e.getAsJsonObject();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), ""));
                    vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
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
                com.github.ralmelia.spider.merge.log.ErrorLogger.appendParam(new byte[]{}, new byte[]{}, sb, pg);
                
                String searchRes = HttpClient.get(sb.append(FileUtil.xorDecode(new byte[]{}, new byte[]{})).append(limit).toString(), null, extraHeaders);
                JsonArray searchList = JsonParser.parseString(searchRes).getAsJsonObject().getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (JsonElement e : searchList) {
                    JsonObject obj = e.getAsJsonObject();
                    String name = obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                    VodItem vodItem = new VodItem();
                    vodItem.setVodId(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + name);
                    vodItem.setVodName(obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodPic(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString() + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + obj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString());
                    vodItem.setVodRemarks(FileUtil.xorDecode(new byte[]{}, new byte[]{}) + getString(obj, FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{})));
                    result.add(vodItem);
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

}
