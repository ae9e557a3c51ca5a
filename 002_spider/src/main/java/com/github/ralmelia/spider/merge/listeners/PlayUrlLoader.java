package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.SeedHub;
import com.github.ralmelia.spider.TgPg;
import com.github.ralmelia.spider.Wobg;
import com.github.ralmelia.spider.Wogg;
import com.github.ralmelia.spider.Xxzn;
import com.github.ralmelia.spider.merge.pan.PanSpider;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.util.ConcurrentMapHolder;
import com.github.ralmelia.spider.merge.util.FileUtil;

import java.util.ArrayList;

public final class PlayUrlLoader implements Runnable {

    public final int kind;
    public final ArrayList items;
    public final ConcurrentMapHolder target;

    public PlayUrlLoader(ArrayList items, ConcurrentMapHolder target, int kind) {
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
                int marker = SeedHub.marker;
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 1: {
                int marker = TgPg.marker;
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 2: {
                int marker = Wobg.marker;
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            case 3: {
                int marker = Wogg.marker;
                String playUrl = PanSpider.get().detailContentVodPlayUrl(list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                String playFrom = PanSpider.get().detailContentVodPlayFrom(playUrl, list, FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                if (StringUtil.isNotEmpty(playUrl)) {
                    holder.getMap().put(playFrom, playUrl);
                }
                return;
            }
            default: {
                int marker = Xxzn.marker;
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
