package com.github.ralmelia.spider.merge.pan;

final class SingletonHolder {

    static volatile ProxySpider INSTANCE = new ProxySpider();
}
