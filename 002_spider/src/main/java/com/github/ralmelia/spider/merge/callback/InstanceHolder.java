package com.github.ralmelia.spider.merge.callback;

final class InstanceHolder {

    static volatile SiteManager INST = new SiteManager();
}
