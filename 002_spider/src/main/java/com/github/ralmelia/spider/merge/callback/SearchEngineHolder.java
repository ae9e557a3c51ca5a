/*
 * Keeps one SearchEngine, created once when this holder class loads.
 */
package com.github.ralmelia.spider.merge.callback;

final class SearchEngineHolder {

    static final SearchEngine INSTANCE = new SearchEngine();
}
