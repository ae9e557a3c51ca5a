/*
 * Resolves a share link into a formatted detail result, and passes play and proxy requests on to
 * the ApiEngine singleton. detailContent checks the id list and a config switch, then matches the
 * first id against the static pattern. parseMatch takes the share id from group 1, a code from
 * group 3 (or a fallback), and an extension found in the link, then asks ApiEngine for the file
 * list. playerContent splits the id and hands the parts to ApiEngine. proxy picks one of three
 * branches from a flag parameter.
 */
package com.github.ralmelia.spider.merge.pan;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.util.ProxyHelper;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.callback.ApiEngine;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProxySpider extends Spider {

    /**
     * Compiled once when the class loads and shared by every detailContent call, so decoded text
     * that is not a valid regex makes class initialisation fail.
     */
    public static final Pattern pattern;

    static {
        byte[] key1 = new byte[]{};
        byte[] key2 = new byte[]{};
        pattern = Pattern.compile(FileUtil.xorDecode(key1, key2));
    }

    @Override
    public void init(Context context, String extend) {}

    public final VodItem parseMatch(Matcher matcher, String link) {
        String shareId = matcher.group(1);
        String code;
        
        // groupCount reports how many groups the pattern declares, not how many matched; this
        // check stops group(3) from throwing IndexOutOfBoundsException on a pattern with fewer
        // groups.
        if (matcher.groupCount() < 3) {
            byte[] defaultCode = new byte[]{};
            byte[] defaultCodeKey = new byte[]{};
            code = FileUtil.xorDecode(defaultCode, defaultCodeKey);
        } else {
            String grp3 = matcher.group(3);
            // Group 3 is declared but did not take part in this match, so a separate fallback code
            // is used.
            if (grp3 == null) {
                byte[] missingCode = new byte[]{};
                byte[] missingCodeKey = new byte[]{};
                code = FileUtil.xorDecode(missingCode, missingCodeKey);
            } else {
                byte[] delim = new byte[]{};
                byte[] delimKey = new byte[]{};
                // Both separators are treated as regexes by String.split. If the split gives three
                // segments, index 2 is kept, and then only the text before the second separator. A
                // group made only of separators splits to an empty array, so index -1 throws, and
                // detailContent catches that.
                String[] segs = grp3.split(FileUtil.xorDecode(delim, delimKey));
                String last = segs[segs.length - 1];
                byte[] frag = new byte[]{};
                byte[] fragKey = new byte[]{};
                code = last.split(FileUtil.xorDecode(frag, fragKey))[0];
            }
        }

        String ext = "";
        // ext stays empty unless the link contains a match, in which case group 1 of the first
        // match is used.
        Pattern extPattern = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        Matcher extMatcher = extPattern.matcher(link);
        if (extMatcher.find()) ext = extMatcher.group(1);

        return ApiEngine.getInstance().getFileList(link, shareId, code, ext, true);
    }

    @Override
    public String detailContent(List<String> ids) {
        // A null or empty list gives an empty string before the config switch is read.
        if (ids == null || ids.isEmpty()) return "";
        if (!Config.getConfigCache().isProxySpiderEnabled()) return "";
        
        try {
            String raw = ids.get(0).trim();
            Matcher matcher = pattern.matcher(raw);
            // find lets the pattern match anywhere inside the trimmed first id, and only its first
            // match is parsed.
            if (!matcher.find()) return "";
            VodItem item = parseMatch(matcher, raw);
            return ResultFormatter.formatDetail(item);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        if (StringUtil.isEmpty(flag) || StringUtil.isEmpty(id)) return "";
        try {
            byte[] key1 = new byte[]{};
            byte[] key2 = new byte[]{};
            // The decoded separator is a regex, and the parts keep their order in the id.
            String[] parts = id.split(FileUtil.xorDecode(key1, key2));
            return ApiEngine.getInstance().getPlayUrl(flag, parts);
        } catch (Exception e) {
            return "";
        }
    }

    public static ProxySpider getInstance() {
        return ProxySpiderHolder.INSTANCE;
    }

    public Object[] proxy(Map<String, String> params) {
        byte[] k1 = new byte[]{};
        byte[] k2 = new byte[]{};
        // A missing flag is null, which equals none of the decoded constants, so the call falls
        // through to return null.
        String flag = params.get(FileUtil.xorDecode(k1, k2));
        
        byte[] g0 = new byte[]{};
        byte[] g1 = new byte[]{};
        if (FileUtil.xorDecode(g0, g1).equals(flag)) {
            ApiEngine engine = ApiEngine.getInstance();
            byte[] k3 = new byte[]{};
            byte[] k4 = new byte[]{};
            String key = params.get(FileUtil.xorDecode(k3, k4));
            byte[] k5 = new byte[]{};
            byte[] k6 = new byte[]{};
            String fid = params.get(FileUtil.xorDecode(k5, k6));
            byte[] k7 = new byte[]{};
            byte[] k8 = new byte[]{};
            String so = params.get(FileUtil.xorDecode(k7, k8));
            byte[] k9 = new byte[]{};
            byte[] k10 = new byte[]{};
            String endpoint = params.get(FileUtil.xorDecode(k9, k10));
            byte[] k11 = new byte[]{};
            byte[] k12 = new byte[]{};
            boolean isStrict = FileUtil.xorDecode(k11, k12).equals(endpoint);
            
            // Only the listed request parameters are passed on as headers
            TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            List<String> whitelist = Arrays.asList(new String[]{});
            // Membership is checked with exact case, but the map compares keys ignoring case, so
            // two allowed names that differ only in case keep one entry, from whichever is
            // iterated last.
            for (String k : params.keySet()) {
                if (whitelist.contains(k)) headers.put(k, params.get(k));
            }
            
            // The response is wrapped as the single element of the returned array.
            return new Object[]{ProxyHelper.proxyResponse("", headers)};
        }
        
        byte[] ka1 = new byte[]{};
        byte[] ka2 = new byte[]{};
        if (FileUtil.xorDecode(ka1, ka2).equals(flag)) {
            return ApiEngine.getInstance().proxyStream(params);
        }
        
        byte[] kb1 = new byte[]{};
        byte[] kb2 = new byte[]{};
        if (FileUtil.xorDecode(kb1, kb2).equals(flag)) {
            return ApiEngine.getInstance().proxyMedia(params);
        }
        
        // A flag that matches no branch gives null.
        return null;
    }
}
