package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Wogg;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class PermissiveHostnameVerifier implements HostnameVerifier {

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        int marker = Wogg.marker;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
