package com.github.ralmelia.spider;

import android.content.Context;
import android.util.Base64;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.client.HttpClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.bean.CategoryTag;
import com.github.ralmelia.spider.merge.bean.ResultFormatter;
import com.github.ralmelia.spider.merge.bean.VodItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JuheShortDrama extends Spider {

    private String token = "";
    private static final HashMap<String, List<VodItem>> cache = new HashMap<>();

    private List<Platform> platforms;
    private HashMap<String, String> config = new HashMap<>(replacements);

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
                buildDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fillDetailInfo(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                fetchDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                readDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                loadDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                parseDetail(data, v);
            } else if (action.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                loadEpisodes(data, v);
            }

            return ResultFormatter.ofDetail(v);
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

            return ResultFormatter.ofClasses(classes, filters);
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
            prepare();
        } catch (Exception e) {
        }
    }

    @Override
    public String playerContent(String type, String flag, List<String> vips) {
        try{
            String id = flag;
            if (type.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String h = HttpClient.get(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id, null, getHeaders());
                JsonArray ep = JsonParser.parseString(h).getAsJsonObject().getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonArray(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String[] exts = {};
                // try the preferred keys in order and take the first matching entry
                for (int i = 0; i < 3; i++) {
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
            } else if (type.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                id = config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id + FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } else if (type.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                HashMap<String, String> headers = getHeaders();
                headers.put(FileUtil.xorDecode(new byte[]{}, new byte[]{}), FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String html = HttpClient.get(id + FileUtil.xorDecode(new byte[]{}, new byte[]{}), null, headers);
                Matcher m = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(html);
                if (m.find()) {
                    JsonObject qj = JsonParser.parseString(m.group(1)).getAsJsonObject();
                    id = qj.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                }
            } else if (type.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String h = HttpClient.get(config.get(FileUtil.xorDecode(new byte[]{}, new byte[]{})) + FileUtil.xorDecode(new byte[]{}, new byte[]{}) + id, null, getHeaders());
                JsonObject root = JsonParser.parseString(h).getAsJsonObject();
                if (root.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(id)) {
                    JsonObject detail = JsonParser.parseString(root.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(id).get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString()).getAsJsonObject();
                    if (detail.has(FileUtil.xorDecode(new byte[]{}, new byte[]{})) && detail.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).has(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                        String b64 = detail.getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsJsonObject(FileUtil.xorDecode(new byte[]{}, new byte[]{})).get(FileUtil.xorDecode(new byte[]{}, new byte[]{})).getAsString();
                        id = new String(Base64.decode(b64, Base64.DEFAULT));
                    }
                }
            } else if (type.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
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

}
