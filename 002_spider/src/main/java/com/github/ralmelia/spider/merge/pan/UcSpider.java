/*
 * Matches UC drive share links and fetches their detail through ApiClient.getInstance() before
 * formatting it. Play requests go straight to the same ApiClient instance.
 */
package com.github.ralmelia.spider.merge.pan;

import android.net.Uri;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;
import com.github.ralmelia.spider.merge.callback.ApiClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Opens UC drive share links ("…/s/ID", pass code in "pwd") through {@link ApiClient}. */
public final class UcSpider extends Spider {
    public static final Pattern pattern = Pattern.compile("(https?://drive\\.uc\\.cn)/s/(\\w+)");

    public static boolean isUcUrl(String url) {
        return pattern.matcher(url).find();
    }

    public final VodItem parseUrl(String url) {
        Matcher matcher = pattern.matcher(url);
        // A link that does not match yields an empty VodItem, not null.
        if (!matcher.find()) return new VodItem();
        // The pass code comes from the "pwd" query parameter; a link without one passes an empty
        // string.
        String code = Uri.parse(url).getQueryParameter("pwd");
        return ApiClient.getInstance().fetchDetail(url, matcher.group(2), code == null ? "" : code, "", true);
    }

    @Override
    public String detailContent(List<String> ids) {
        // isUcUrl tests the untrimmed id and parseUrl gets the trimmed one. Both agree, because
        // find() matches inside surrounding spaces.
        if (ids == null || ids.isEmpty() || !Config.getConfigCache().isUcEnabled() || !isUcUrl(ids.get(0))) return "";
        return ResultFormatter.formatDetail(parseUrl(ids.get(0).trim()));
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) {
        // The play id is split on "+" into the parts that ApiClient's playUrl takes.
        return ApiClient.getInstance().playUrl(flag, id.split("\\+"));
    }
}
