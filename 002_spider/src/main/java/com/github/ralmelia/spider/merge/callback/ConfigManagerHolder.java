/*
 * Keeps one shared ConfigManager, built when this holder class loads.
 */
package com.github.ralmelia.spider.merge.callback;

final class ConfigManagerHolder {

    static volatile ConfigManager INSTANCE = new ConfigManager();
}
