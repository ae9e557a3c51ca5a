package com.github.ralmelia.spider.merge.pan;

final class SpiderHolder {

    static volatile SiteSpider INST = new SiteSpider();
}
