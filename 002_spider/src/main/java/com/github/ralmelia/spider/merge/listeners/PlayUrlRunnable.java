/*
 * Resolves a play URL and a play-from name for one list of pan entries through PanSpider and adds
 * the pair to a map inside a shared holder. The mode stored at construction selects a branch of
 * run(). All seven branches, default included, take the same path. Each asks first for the URL,
 * then for the from name using that URL and the list, and writes the pair only when the URL has
 * content. Several of these can run over separate lists against one holder to collect all results.
 */
package com.github.ralmelia.spider.merge.listeners;


import java.util.ArrayList;

public final class PlayUrlRunnable implements Runnable {
    /**
     * Branch selector fixed at construction; cases cover 0 to 5 and every other value uses
     * default.
     */
    public final int mode;
    /**
     * Pan entries handed unchanged to both PanSpider calls.
     */
    public final ArrayList list;
    /**
     * Holder whose map receives this runnable's single result; it may be shared with other
     * runnables.
     */
    public final com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map;

    public PlayUrlRunnable(ArrayList panList, com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map, int mode) {
        this.mode = mode;
        this.list = panList;
        this.map = map;
    }

    @Override
    public final void run() {
        com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map = this.map;
        ArrayList panList = this.list;
        // Case order in the source does not matter: mode 3 matches case 3 even though case 4 is
        // written before it. Modes such as 6, 100 or -2 land in default.
        switch (mode) {
            case 0:
                // PanSpider.get() is called again for each request rather than kept in a field.
                String vodPlayUrl = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                // This call needs the URL from the previous line, so the two calls must stay in
                // this order.
                String vodPlayFrom = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                // With an empty URL the method returns early; the from name already computed is
                // discarded and the map is left untouched.
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl)) return;
                // A put under an existing from name replaces that entry's URL, so with a shared
                // holder the last runnable to store a given name wins.
                map.getMap().put(vodPlayFrom, vodPlayUrl);
                return;
            case 1:
                String vodPlayUrl2 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom2 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl2, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl2)) return;
                map.getMap().put(vodPlayFrom2, vodPlayUrl2);
                return;
            case 2:
                String vodPlayUrl3 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom3 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl3, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl3)) return;
                map.getMap().put(vodPlayFrom3, vodPlayUrl3);
                return;
            case 4:
                String vodPlayUrl5 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom5 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl5, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl5)) return;
                map.getMap().put(vodPlayFrom5, vodPlayUrl5);
                return;
            // Placed after case 4 but reached only by mode 3; it runs the same steps as every
            // other case.
            case 3:
                String vodPlayUrl6 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom6 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl6, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl6)) return;
                map.getMap().put(vodPlayFrom6, vodPlayUrl6);
                return;
            case 5:
                String vodPlayUrl7 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom7 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl7, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl7)) return;
                map.getMap().put(vodPlayFrom7, vodPlayUrl7);
                return;
            // Reached by any mode outside 0 to 5, with the same lookup, empty check and put as the
            // numbered cases.
            default:
                String vodPlayUrl8 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom8 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl8, panList, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl8)) return;
                map.getMap().put(vodPlayFrom8, vodPlayUrl8);
                return;
        }
    }
}
