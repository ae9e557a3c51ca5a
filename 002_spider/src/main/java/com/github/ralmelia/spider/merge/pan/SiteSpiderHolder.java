/*
 * Keeps a static SiteSpider, built when this class first loads.
 */
package com.github.ralmelia.spider.merge.pan;

final class SiteSpiderHolder {

    static volatile SiteSpider INSTANCE = new SiteSpider();
}
