/*
 * Answers detail and play requests by parsing the requested id locally and delegating fetching to
 * the ApiClient singleton. detailContent matches the first id against DETAIL_PATTERN, buildResult
 * pulls a share id, a code and an extend value from the match, and ApiClient.fetchDetail builds
 * the item that ResultFormatter renders. playerContent splits the id for ApiClient.playUrl, and
 * proxy routes by a type parameter. Detail and play failures come back as empty strings, not
 * exceptions.
 */
package com.github.ralmelia.spider.merge.pan;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.ApiClient;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ProxyHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 站点 Spider 实现。
 */
public final class SiteSpider extends Spider {

    /** 详情 URL 匹配正则 */
    public static final Pattern DETAIL_PATTERN =
            Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));

    /**
     * Hands out the single instance held by SiteSpiderHolder instead of creating a new spider.
     */
    public static SiteSpider getInstance() {
        return SiteSpiderHolder.INSTANCE;
    }

    @Override
    public void init(Context ctx, String extend) {
    }

    /**
     * 匹配详情 URL 并构建详情结果。
     */
    @Override
    public String detailContent(List<String> ids) {
        if (ids == null || ids.isEmpty()) return "";
        // Only the first id is used, and nothing is returned while detail is disabled in the
        // cached config.
        if (!Config.getConfigCache().isDetailEnabled()) return "";
        try {
            String detailUrl = ids.get(0).trim();
            Matcher m = DETAIL_PATTERN.matcher(detailUrl);
            if (!m.find()) return "";
            VodItem vod = buildResult(m, detailUrl);
            return ResultFormatter.formatDetail(vod);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 根据正则匹配结果取出 id、提取码和 extend 参数并获取详情；
     * id 或提取码为空时返回 null。
     */
    public final VodItem buildResult(Matcher m, String detailUrl) {
        String shareId = m.group(1);
        // 根据 groups 数量适配不同正则
        int gc = m.groupCount();
        String vodFlag = "";
        String code;
        // Fewer than three groups: the code is a fixed decoded constant and no flag is taken.
        if (gc < 3) {
            code = FileUtil.xorDecode(new byte[]{}, new byte[]{});
        } else if (gc == 3) {
            // Three groups: group 3 holds the parameter string with the code, unless the URL
            // contains a decoded marker. In that case group 3 is the flag and code stays null, so
            // null is returned.
            if (!detailUrl.contains(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                String param = m.group(3);
                if (param == null) {
                    code = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                } else {
                    String[] parts = param.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                    // The code is the first piece, by a second separator, of the last piece of the
                    // first split. A parameter made only of separators leaves parts empty, and the
                    // index throws.
                    code = parts[parts.length - 1]
                            .split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
                }
            } else {
                vodFlag = m.group(3);
                code = null;
            }
        } else if (gc == 5) {
            String param = m.group(3);
            if (param != null) {
                vodFlag = param;
            }
            String tail = m.group(5);
            if (tail == null) {
                code = FileUtil.xorDecode(new byte[]{}, new byte[]{});
            } else {
                String[] parts = tail.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                code = parts[parts.length - 1]
                        .split(FileUtil.xorDecode(new byte[]{}, new byte[]{}))[0];
            }
        } else {
            // Four groups or more than five leave code null, so no detail is fetched.
            code = null;
        }

        // No request is made unless both the share id and the code are non-empty.
        if (StringUtil.isEmpty(shareId) || StringUtil.isEmpty(code)) return null;

        // 从 detailUrl 提取 extend 参数
        Matcher extMatcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(detailUrl);
        // An extend value found in the URL takes precedence over the match's flag, which defaults
        // to empty.
        String urlExtend = extMatcher.find() ? extMatcher.group(1) : vodFlag;

        return ApiClient.getInstance().fetchDetail(detailUrl, shareId, code, urlExtend, true);
    }

    /**
     * 选集播放
     */
    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        if (StringUtil.isEmpty(flag) || StringUtil.isEmpty(id)) return "";
        try {
            // Every piece of the split id goes to ApiClient.playUrl.
            String[] parts = id.split(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            return ApiClient.getInstance().playUrl(flag, parts);
        } catch (Exception e) {
            return "";
        }
    }


    // ============================================================
    //                        代理
    // ============================================================

    /**
     * 代理入口，按参数中的类型字段分派；类型不匹配时返回 null。
     */
    public Object[] proxy(Map<String, String> params) {
        // The type value, read under a decoded key, is compared with three decoded constants;
        // params must not be null.
        String type = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        if (FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(type)) {
            ApiClient.getInstance();
            String did = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String sid = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String url = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            String raw = params.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(raw);
            // Header names compare case-insensitively, so keys differing only in letter case
            // collapse into one entry.
            TreeMap<String, String> tree = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<String> keys = Arrays.asList(new String[]{});
            for (String k : params.keySet()) {
                if (keys.contains(k)) tree.put(k, params.get(k));
            }
            return new Object[]{ProxyHelper.proxyResponse("", tree)};

        } else if (FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(type)) {
            // The other two types pass the whole parameter map to ApiClient's map proxy or stream
            // proxy.
            return ApiClient.getInstance().proxyMap(params);
        } else if (FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(type)) {
            return ApiClient.getInstance().proxyStream(params);
        }
        return null;
    }
}
