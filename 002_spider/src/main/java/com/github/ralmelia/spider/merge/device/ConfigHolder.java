package com.github.ralmelia.spider.merge.device;

import com.github.ralmelia.spider.Proxy;

/** Where the plug-in's local proxy server answers; the proxy routes build their links on it. */
public final class ConfigHolder {
    private static final ConfigHolder instance = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return instance;
    }

    /** The local server's base address, "http://127.0.0.1:port" (started on first use). */
    public String getAddress() {
        return Proxy.getUrl();
    }
}
