/*
 * Background job that resolves a play link for a list of vod ids through the PanSpider singleton
 * and records it in a result holder passed in from outside. run first asks for the play URL, then
 * asks for the play-from label using that URL. It puts label to URL in the holder's map only when
 * the URL is non-empty.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.util.ConcurrentMapHolder;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.ArrayList;

/**
 * 网盘播放链接解析任务
 */
public final class PlayUrlTask implements Runnable {
    /**
     * Raw list handed unchanged to both PanSpider calls.
     */
    public final ArrayList vodIds;
    /**
     * Receives the result; this task writes to it and never reads it.
     */
    public final ConcurrentMapHolder results;
    /**
     * Selects a case in run, but cases 0 to 5 and default run identical steps, so any value gives
     * the same result.
     */
    public final int mode;

    public PlayUrlTask(ArrayList vodIds, ConcurrentMapHolder results, int mode) {
        this.mode = mode;
        this.vodIds = vodIds;
        this.results = results;
    }

    @Override
    public final void run() {
        String playUrl;
        String playFrom;
        // Fields are copied to locals once; the switch uses only these copies.
        ConcurrentMapHolder results = this.results;
        ArrayList vodIds = this.vodIds;
        switch (mode) {
            case 0:
                // The URL must be fetched before the label, since detailContentVodPlayFrom takes
                // it as its first argument.
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // The label is computed even for an empty URL, but nothing is stored then;
                // exceptions from PanSpider are not caught and end run.
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                // Each case returns here rather than falling through into the next one.
                return;
            case 1:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
            case 2:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
            case 3:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
            case 4:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
            case 5:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
            // Negative or larger mode values land here and behave the same as mode 0.
            default:
                playUrl = PanSpider.get().detailContentVodPlayUrl(vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, vodIds, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    results.getMap().put(playFrom, playUrl);
                }
                return;
        }
    }
}
