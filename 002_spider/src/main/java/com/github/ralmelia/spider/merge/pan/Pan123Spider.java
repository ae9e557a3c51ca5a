package com.github.ralmelia.spider.merge.pan;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises 123 drive share links. No engine for this drive is in the plug-in, so a share is one episode,
 * the link itself, which the player hands to the host to open.
 */
public final class Pan123Spider extends Spider {
    public static final Pattern pattern = Pattern.compile("(https?://(?:www\\.)?123(?:pan|684|865|912)\\.(?:com|cn))/s/([\\w-]+)");

    public static boolean isPan123Url(String url) {
        return pattern.matcher(url).find();
    }

    public final VodItem parseUrl(String url) {
        Matcher matcher = pattern.matcher(url);
        if (!matcher.find()) return new VodItem();
        VodItem item = new VodItem(url, matcher.group(2), "", "");
        item.setVodPlayUrl(matcher.group(2) + "$" + url);
        return item;
    }

    @Override
    public String detailContent(List<String> ids) {
        if (ids == null || ids.isEmpty() || !Config.getConfigCache().isPan123Enabled() || !isPan123Url(ids.get(0))) return "";
        return ResultFormatter.formatDetail(parseUrl(ids.get(0).trim()));
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        ResultFormatter result = new ResultFormatter();
        result.setParse(1);
        result.setUrl(id);
        return result.toString();
    }
}
