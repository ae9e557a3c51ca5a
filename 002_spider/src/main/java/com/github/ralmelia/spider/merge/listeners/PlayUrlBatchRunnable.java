/*
 * Computes a play-from name and a play URL for one list of page sources and records the pair in a
 * shared map holder, so several of these runnables can fill one map from different lists. The mode
 * picks a switch branch, but every branch, default included, runs the same steps. Each asks
 * PanSpider for the URL, then for the from name built from that URL and the list. The pair is
 * stored only when the URL is non-empty.
 */
package com.github.ralmelia.spider.merge.listeners;


import java.util.ArrayList;

public final class PlayUrlBatchRunnable implements Runnable {
    public final int mode;
    /**
     * Page sources handed to both PanSpider calls; this class only passes them on.
     */
    public final ArrayList list;
    /**
     * Shared result holder; each run adds at most one entry to its map.
     */
    public final com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map;

    public PlayUrlBatchRunnable(ArrayList pageSources, com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map, int mode) {
        this.mode = mode;
        this.list = pageSources;
        this.map = map;
    }

    @Override
    public final void run() {
        com.github.ralmelia.spider.merge.util.ConcurrentMapHolder map = this.map;
        ArrayList pageSources = this.list;
        // Modes 0 to 4 have their own case; any other value, such as 7 or -1, falls to default,
        // which performs the same steps.
        switch (mode) {
            case 0:
                // The URL is computed first because the from-name call below takes it as input.
                String vodPlayUrl = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                // The from name is requested even when the URL turns out empty; in that case the
                // check below drops it.
                String vodPlayFrom = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                // When isNotEmpty reports false the method returns without writing, so the map
                // keeps whatever it already held.
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl)) return;
                // Keyed by the from name: if another runnable sharing the holder stores the same
                // name, Map.put keeps only the later URL, so the order in which runnables finish
                // decides which URL remains.
                map.getMap().put(vodPlayFrom, vodPlayUrl);
                return;
            case 1:
                String vodPlayUrl2 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom2 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl2, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl2)) return;
                map.getMap().put(vodPlayFrom2, vodPlayUrl2);
                return;
            case 2:
                String vodPlayUrl3 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom3 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl3, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl3)) return;
                map.getMap().put(vodPlayFrom3, vodPlayUrl3);
                return;
            case 3:
                String vodPlayUrl4 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom4 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl4, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl4)) return;
                map.getMap().put(vodPlayFrom4, vodPlayUrl4);
                return;
            case 4:
                String vodPlayUrl5 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom5 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl5, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl5)) return;
                map.getMap().put(vodPlayFrom5, vodPlayUrl5);
                return;
            default:
                String vodPlayUrl6 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayUrl(pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                String vodPlayFrom6 = com.github.ralmelia.spider.merge.pan.PanSpider.get().detailContentVodPlayFrom(vodPlayUrl6, pageSources, com.github.ralmelia.spider.merge.util.FileUtil.xorDecode(new byte[] {}, new byte[] {}));
                if (!com.github.ralmelia.spider.merge.SpiderDialog.StringUtil.isNotEmpty(vodPlayUrl6)) return;
                map.getMap().put(vodPlayFrom6, vodPlayUrl6);
                return;
        }
    }
}
