package com.github.ralmelia;

/**
 * The port of the plug-in's local HTTP server on this machine ({@code spider.Proxy}), 0 until it has started.
 * It is part of the spider SDK: the app that loads the plug-in shares this class with it, and so reads the port.
 */
public final class Proxy {

    private static volatile int port;

    public static int getPort() {
        return port;
    }

    public static void setPort(int port) {
        Proxy.port = port;
    }
}
