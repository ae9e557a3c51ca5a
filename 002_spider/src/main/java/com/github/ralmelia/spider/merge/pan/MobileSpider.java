package com.github.ralmelia.spider.merge.pan;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises 139 (mobile) drive share links; group 2 is the share. No engine for this drive is in the plug-in,
 * so a share is one episode, the link itself, which the player hands to the host to open.
 */
public final class MobileSpider extends Spider {
    public static final Pattern pattern = Pattern.compile("(https?://(?:caiyun|yun)\\.139\\.com)/(?:m/i\\?|w/i/|shareweb/#/w/i/)(\\w+)");

    public static boolean isMobileUrl(String url) {
        return pattern.matcher(url).find();
    }

    public final VodItem parseShareUrl(Matcher matcher, String url) {
        VodItem item = new VodItem(url, matcher.group(2), "", "");
        item.setVodPlayUrl(matcher.group(2) + "$" + url);
        return item;
    }

    @Override
    public String detailContent(List<String> ids) {
        if (ids == null || ids.isEmpty() || !Config.getConfigCache().isMobileEnabled()) return "";
        Matcher matcher = pattern.matcher(ids.get(0).trim());
        return matcher.find() ? ResultFormatter.formatDetail(parseShareUrl(matcher, ids.get(0).trim())) : "";
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        ResultFormatter result = new ResultFormatter();
        result.setParse(1);
        result.setUrl(id);
        return result.toString();
    }
}
