package com.github.ralmelia.spider.merge.pan;

final class SingletonHolder2 {

    static volatile PanSpider INSTANCE = new PanSpider();
}
