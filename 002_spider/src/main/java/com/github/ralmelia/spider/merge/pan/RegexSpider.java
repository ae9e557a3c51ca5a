/*
 * Resolves a share link into a formatted detail result through the SessionClient singleton, using
 * the same flow as the other spiders but with no config switch or input checks. detailContent
 * matches the first id against the static pattern. parseMatch takes the share id from group 1, an
 * optional code from the last segment of group 3, and an extension from the link.
 */
package com.github.ralmelia.spider.merge.pan;

import android.content.Context;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.merge.util.FileUtil;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.callback.SessionClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexSpider extends Spider {

    public static final Pattern pattern;

    static {
        byte[] key1 = new byte[]{};
        byte[] key2 = new byte[]{};
        pattern = Pattern.compile(FileUtil.xorDecode(key1, key2));
    }

    @Override
    public void init(Context context, String extend) {}

    public static boolean isValidUrl(String url) {
        byte[] k1 = new byte[]{};
        byte[] k2 = new byte[]{};
        // This is a plain substring test, so a null url throws NullPointerException.
        return url.contains(FileUtil.xorDecode(k1, k2));
    }

    public final VodItem parseMatch(Matcher matcher, String link) {
        String shareId = matcher.group(1);
        String code = "";
        String ext = "";
        
        // The code stays empty unless the pattern declares a group 3 and that group matched; the
        // last segment is kept whole.
        if (matcher.groupCount() >= 3) {
            String grp3 = matcher.group(3);
            if (grp3 != null) {
                byte[] delim = new byte[]{};
                byte[] delimKey = new byte[]{};
                String[] segs = grp3.split(FileUtil.xorDecode(delim, delimKey));
                String last = segs[segs.length - 1];
                code = last;
            }
        }

        Matcher extMatcher = Pattern.compile(FileUtil.xorDecode(new byte[]{}, new byte[]{})).matcher(link);
        if (extMatcher.find()) ext = extMatcher.group(1);

        // Unlike the other spiders, the extension is passed before the code.
        return SessionClient.getInstance().searchItems(link, shareId, ext, code);
    }

    @Override
    public String detailContent(List<String> ids) {
        try {
            // A null or empty list throws here, and the catch below turns that into an empty
            // string.
            String raw = ids.get(0).trim();
            Matcher matcher = pattern.matcher(raw);
            if (!matcher.find()) return "";
            VodItem item = parseMatch(matcher, raw);
            return ResultFormatter.formatDetail(item);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        try {
            byte[] key1 = new byte[]{};
            byte[] key2 = new byte[]{};
            // A null id throws here and also ends as an empty string.
            String[] parts = id.split(FileUtil.xorDecode(key1, key2));
            return SessionClient.getInstance().dispatchPlay(flag, parts);
        } catch (Exception e) {
            return "";
        }
    }
}
