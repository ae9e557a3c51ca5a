/*
 * Turns an Aliyun share link into a detail result and passes play requests to the instance that
 * MediaCache.getInstance() returns.
 */
package com.github.ralmelia.spider.merge.pan;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.callback.MediaCache;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Opens Aliyun drive share links through {@link MediaCache}: group 2 is the share, group 4 the folder. */
public final class AliyunSpider extends Spider {
    public static final Pattern pattern = Pattern.compile("(https?://[\\w.-]*(?:aliyundrive|alipan)\\.com)/s/(\\w+)(/folder/(\\w+))?");

    @Override
    public String detailContent(List<String> ids) {
        // Only the first id is used. A null or empty list, or the Aliyun switch turned off, gives
        // an empty string.
        if (ids == null || ids.isEmpty() || !Config.getConfigCache().isAliyunEnabled()) return "";
        Matcher matcher = pattern.matcher(ids.get(0).trim());
        if (!matcher.find()) return "";
        // A link without a folder part passes an empty folder id, not null.
        String folderId = matcher.group(4) == null ? "" : matcher.group(4);
        return ResultFormatter.formatDetail(MediaCache.getInstance().createItem(ids.get(0).trim(), matcher.group(2), folderId));
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        // The play id is split on "+" into its parts before MediaCache resolves the address.
        return MediaCache.getInstance().getPlayUrl(flag, id.split("\\+"));
    }
}
