package com.github.ralmelia.spider.merge.callback;

import com.github.ralmelia.spider.merge.Dimens.ResultFormatter;
import com.github.ralmelia.spider.merge.Dimens.VodItem;

/** The engine of the media links that MediaLinkSpider opens: a link is one episode, played as it is. */
public final class SiteApi {
    private static final SiteApi INSTANCE = new SiteApi();

    public static SiteApi getInstance() {
        return INSTANCE;
    }

    public VodItem buildVod(String text, String url, String title, String pic) {
        VodItem item = new VodItem(text, title, pic, "");
        item.setVodPlayFrom(title);
        item.setVodPlayUrl(title + "$" + url);
        return item;
    }

    public String resolvePlayer(String flag, String[] parts) {
        ResultFormatter result = new ResultFormatter();
        result.setParse(0);
        result.setUrl(String.join("", parts));
        return result.toString();
    }
}
