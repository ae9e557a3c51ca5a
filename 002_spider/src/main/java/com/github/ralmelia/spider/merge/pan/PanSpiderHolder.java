/*
 * Keeps a static PanSpider, built when this class first loads.
 */
package com.github.ralmelia.spider.merge.pan;

final class PanSpiderHolder {

    static volatile PanSpider INSTANCE = new PanSpider();
}
