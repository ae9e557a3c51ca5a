/*
 * Verifies a TLS hostname against its session by delegating to the platform default
 * HttpsURLConnection hostname verifier. Both the kind 0 branch and the other branch return that
 * verifier's result, so for the same hostname and session they give the same answer.
 */
package com.github.ralmelia.spider.merge.listeners;

import com.github.ralmelia.spider.Leijing;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class FlexHostnameVerifier implements HostnameVerifier {

    public final int kind;

    public FlexHostnameVerifier(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (kind) {
            case 0:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            default:
                int zero = Leijing.ZERO;
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
