/*
 * Checks a TLS host name against the session's certificate with OkHttp's OkHostnameVerifier, and
 * every mode gives the same result.
 */
package com.github.ralmelia.spider.merge.proxy;


import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * Chosen at construction. It only picks a switch branch, and both branches make the same
     * check.
     */
    public final int mode;

    public CertificateHostnameVerifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        switch (this.mode) {
            case 0:
                int flags = PageRequestHandler.DEFAULT_FLAGS;
                return OkHostnameVerifier.INSTANCE.verify(host, session);
            default:
                return OkHostnameVerifier.INSTANCE.verify(host, session);
        }
    }
}
