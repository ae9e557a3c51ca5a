/*
 * Keeps a static ProxySpider, built when this class first loads.
 */
package com.github.ralmelia.spider.merge.pan;

final class ProxySpiderHolder {

    static volatile ProxySpider INSTANCE = new ProxySpider();
}
