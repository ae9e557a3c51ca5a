package com.github.ralmelia.spider;

import com.github.ralmelia.spider.merge.proxy.CacheHandler;
import com.github.ralmelia.spider.merge.proxy.DefaultProxyHandler;
import com.github.ralmelia.spider.merge.proxy.PageRequestHandler;
import com.github.ralmelia.spider.merge.proxy.ProxyHandler;
import com.github.ralmelia.spider.merge.proxy.ProxyRoute;
import com.github.ralmelia.spider.merge.proxy.RootHandler;
import com.github.ralmelia.spider.merge.util.WebProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/** The plug-in's local HTTP server on this machine; each request goes to the first route that takes its path. */
public class Proxy extends NanoHTTPD {

    static final List<ProxyRoute> routes = new ArrayList<>();
    private static Proxy server;

    static {
        routes.add(new RootHandler());
        routes.add(new DefaultProxyHandler());
        routes.add(new PageRequestHandler());
        routes.add(new ProxyHandler());
        routes.add(new CacheHandler());
    }

    private Proxy() {
        super("127.0.0.1", 0);
    }

    public static synchronized void init() {
        if (server != null) return;
        try {
            Proxy proxy = new Proxy();
            proxy.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            server = proxy;
            com.github.ralmelia.Proxy.setPort(proxy.getListeningPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getUrl() {
        init();
        return "http://127.0.0.1:" + server.getListeningPort();
    }

    /**
     * The jar's entry for the host's own proxy (the host calls it by reflection with the request's
     * query): the phone's form input of the QR pages, {@link WebProxy#handleRequest}.
     */
    public static Object[] proxy(Map<String, String> params) throws Exception {
        return WebProxy.handleRequest(params);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        for (ProxyRoute route : routes) if (route.canHandle(uri)) return route.serve(session, uri);
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, uri);
    }
}
