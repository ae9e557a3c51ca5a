package com.github.ralmelia.spider;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.log.ErrorLogger;
import com.github.ralmelia.spider.merge.pan.DecodeAppender;
import com.github.ralmelia.spider.merge.query.DigestUtil;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLEncoder;
import java.util.ArrayList;

public class JuheShortDrama extends Spider {

    private void fillDetailObject(String platformName, VodItem item) {
        Platform pf = findPlatform(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        StringBuilder urlBuilder = new StringBuilder()
                .append(pf.host)
                .append(pf.detailPath);
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DigestUtil.buildUrl(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder,
                                                platformName),
                                        null,
                                        headers()))
                        .getAsJsonObject();
        item.setName(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        FileUtil.strTransform(new byte[] {}, new byte[] {})));
        item.setPic(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        ""));
        item.setActor(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        ""));
        item.setDirector(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        ""));
        item.setRemarks(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        ""));
        item.setPlayFrom(
                FileUtil.strTransform(new byte[] {}, new byte[] {}));
        JsonArray episodes = resp.getAsJsonArray(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject episode = episodes.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                            episode.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsString())
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                    episode.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                            .getAsString());
        }
        item.setPlayUrl(sb.toString());
    }

    private void fillDetailList(String platformName, VodItem item) {
        Platform pf = findPlatform(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(pf.host);
        urlBuilder.append(pf.detailPath);
        ErrorLogger.appendEncoded(
                new byte[] {}, new byte[] {}, urlBuilder, platformName);
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DecodeAppender.appendDecoded(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder),
                                        null,
                                        headers()))
                        .getAsJsonObject();
        JsonArray episodes = resp.getAsJsonArray(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        if (episodes.size() > 0) {
            JsonObject first = episodes.get(0).getAsJsonObject();
            item.setName(
                    first.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                            .getAsString());
            item.setActor(
                    getString(
                            first,
                            FileUtil.strTransform(new byte[] {}, new byte[] {}),
                            ""));
            item.setRemarks(
                    FileUtil.strTransform(new byte[] {}, new byte[] {})
                            + episodes.size()
                            + FileUtil.strTransform(new byte[] {}, new byte[] {}));
            item.setDirector(
                    FileUtil.strTransform(new byte[] {}, new byte[] {})
                            + getString(
                                    first,
                                    FileUtil.strTransform(new byte[] {}, new byte[] {}),
                                    FileUtil.strTransform(new byte[] {}, new byte[] {})));
        }
        item.setPlayFrom(
                FileUtil.strTransform(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < episodes.size(); i++) {
            JsonObject ep = episodes.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsString())
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsInt())
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(ep.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                    .toString());
        }
        item.setPlayUrl(sb.toString());
    }

    private void fillDetailCombined(String platformName, VodItem item) {
        Platform pf =
                findPlatform(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        String[] parts =
                platformName.split(
                        FileUtil.strTransform(new byte[] {}, new byte[] {}));
        String type = parts[0];
        String param = parts.length > 1 ? parts[1] : "";
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(pf.host);
        urlBuilder.append(pf.detailPath);
        ErrorLogger.appendEncoded(new byte[] {}, new byte[] {}, urlBuilder, type);
        ErrorLogger.appendEncoded(
                new byte[] {}, new byte[] {}, urlBuilder, param);
        urlBuilder
                .append(
                        FileUtil.strTransform(new byte[] {}, new byte[] {}))
                .append(System.currentTimeMillis());
        JsonObject resp =
                JsonParser.parseString(
                                HttpClient.get(
                                        DecodeAppender.appendDecoded(
                                                new byte[] {},
                                                new byte[] {},
                                                urlBuilder),
                                        null,
                                        headers()))
                        .getAsJsonObject()
                        .getAsJsonObject(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        item.setName(
                resp.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                        .getAsString());
        item.setActor(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        ""));
        item.setDirector(
                getString(
                        resp,
                        FileUtil.strTransform(new byte[] {}, new byte[] {}),
                        FileUtil.strTransform(new byte[] {}, new byte[] {})));
        item.setRemarks(
                getString(
                                resp,
                                FileUtil.strTransform(new byte[] {}, new byte[] {}),
                                "")
                        .equals(
                                FileUtil.strTransform(new byte[] {}, new byte[] {}))
                        ? DecodeAppender.appendDecoded(
                                new byte[] {},
                                new byte[] {},
                                new StringBuilder()
                                        .append(
                                                resp.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                                        .getAsInt()))
                        : DecodeAppender.appendDecoded(
                                new byte[] {},
                                new byte[] {},
                                new StringBuilder()
                                        .append(
                                                FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                        .append(
                                                resp.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                                        .getAsInt())));
        item.setPlayFrom(
                FileUtil.strTransform(new byte[] {}, new byte[] {}));
        JsonArray arr =
                resp.getAsJsonArray(FileUtil.strTransform(new byte[] {}, new byte[] {}));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.size(); i++) {
            JsonObject ep = arr.get(i).getAsJsonObject();
            if (i > 0)
                sb.append(
                        FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                            ep.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsInt())
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}));
            sb.append(
                    ep.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                            .getAsString());
        }
        item.setPlayUrl(sb.toString());
    }

    private static ArrayList<VodItem> searchPage(
            Platform source, String keyword, String page) {
        try {
            ArrayList<VodItem> items = new ArrayList<>();
            String[] parts =
                    keyword.isEmpty()
                            ? new String[] {"", ""}
                            : keyword.split(
                                    FileUtil.strTransform(new byte[] {}, new byte[] {}));
            String type = parts[0];
            String q = parts.length > 1 ? parts[1] : "";
            long ts = System.currentTimeMillis() / 1000;
            int offset = (Integer.parseInt(page) - 1) * 30;
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(source.host);
            urlBuilder.append(source.searchPath);
            urlBuilder.append(
                    FileUtil.strTransform(new byte[] {}, new byte[] {}));
            urlBuilder.append(offset);
            ErrorLogger.appendEncoded(
                    new byte[] {}, new byte[] {}, urlBuilder, type);
            urlBuilder
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}))
                    .append(URLEncoder.encode(q, FileUtil.strTransform(new byte[] {}, new byte[] {})))
                    .append(
                            FileUtil.strTransform(new byte[] {}, new byte[] {}))
                    .append(ts);
            JsonObject resp =
                    JsonParser.parseString(
                                    HttpClient.get(
                                            DecodeAppender.appendDecoded(
                                                    new byte[] {},
                                                    new byte[] {},
                                                    urlBuilder),
                                            null,
                                            headers()))
                            .getAsJsonObject();
            for (JsonElement tabEl :
                    resp.getAsJsonObject(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                            .getAsJsonArray(
                                    FileUtil.strTransform(new byte[] {}, new byte[] {}))) {
                JsonArray tabs =
                        tabEl.getAsJsonObject()
                                .getAsJsonArray(FileUtil.strTransform(new byte[] {}, new byte[] {}));
                for (JsonElement item : tabs) {
                    JsonObject info =
                            item.getAsJsonObject()
                                    .getAsJsonObject(FileUtil.strTransform(new byte[] {}, new byte[] {}));
                    VodItem vi = new VodItem();
                    vi.setId(
                            FileUtil.strTransform(new byte[] {}, new byte[] {})
                                    + info.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                            .getAsString()
                                    + FileUtil.strTransform(new byte[] {}, new byte[] {})
                                    + info.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                            .getAsString());
                    vi.setName(
                            info.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsString()); // Name
                    vi.setActor(
                            info.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                    .getAsString()); // Actor
                    vi.setRemarks(
                            info.get(FileUtil.strTransform(new byte[] {}, new byte[] {}))
                                            .getAsInt()
                                    + FileUtil.strTransform(new byte[] {}, new byte[] {}));
                    items.add(vi);
                }
            }
            return items;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }
}
