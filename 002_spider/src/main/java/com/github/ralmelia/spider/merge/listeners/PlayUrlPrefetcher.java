/*
 * A background task that fills a shared map with one play entry taken from a list of items. The
 * PanSpider singleton turns the list into a play URL string and then turns that URL plus the list
 * into a play-from label. The label-to-URL pair is put into the holder's map. Each kind runs the
 * same steps, and an empty URL means nothing is stored. Because the label call takes the URL, the
 * two calls cannot be reordered.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.ConcurrentMapHolder;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.ArrayList;

public final class PlayUrlPrefetcher implements Runnable {

    /**
     * Chooses which branch of run executes. Each branch repeats the same two calls and the same
     * store.
     */
    public final int kind;
    /**
     * Passed as it is to both PanSpider calls.
     */
    public final ArrayList items;
    /**
     * Receives the entry. An existing label is overwritten by the new URL.
     */
    public final ConcurrentMapHolder target;

    public PlayUrlPrefetcher(ArrayList items, ConcurrentMapHolder target, int kind) {
        this.kind = kind;
        this.items = items;
        this.target = target;
    }

    @Override
    public final void run() {
        ConcurrentMapHolder holder = this.target;
        ArrayList list = this.items;
        switch (kind) {
            case 0: {
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // StringUtil.isNotEmpty guards the put, so a run that finds no URL leaves the map
                // as it was.
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 1: {
                // Same URL-then-label order as kind 0.
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 2: {
                // The label is computed from the URL returned just above.
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 3: {
                // Stores only a non-empty URL.
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            default: {
                // Every kind other than 0 to 3 takes this branch with the same steps.
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
        }
    }
}
