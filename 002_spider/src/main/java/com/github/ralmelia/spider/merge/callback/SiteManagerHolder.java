/*
 * Keeps the SiteManager that SiteManager.getInstance returns, built once.
 */
package com.github.ralmelia.spider.merge.callback;

final class SiteManagerHolder {

    static volatile SiteManager INST = new SiteManager();
}
