/*
 * Serves one fixed proxy path that returns a value stored in app preferences, chosen by a request
 * parameter. serve decrypts the configured auth code and continues only if it equals a decoded
 * constant. It then looks up the parameter in preferences and returns the stored text
 * AES-decrypted, or decompressed when decryption gives nothing.
 */
package com.github.ralmelia.spider.merge.proxy;

import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.merge.SpiderDialog.StringUtil;
import com.github.ralmelia.spider.merge.device.ResponseFactory;
import com.github.ralmelia.spider.merge.util.AesCipher;
import com.github.ralmelia.spider.merge.util.AppUtils;
import com.github.ralmelia.spider.merge.util.FileUtil;

import fi.iki.elonen.NanoHTTPD;

import java.util.Map;

/**
 * 代理接口
 */
public final class DefaultProxyHandler implements ProxyRoute {

    @Override
    public boolean canHandle(String uri) {
        // The match is exact and case-sensitive against one decoded constant, so the same path
        // with a trailing slash or different case is not handled here.
        return FileUtil.xorDecode(new byte[]{}, new byte[]{}).equals(uri);
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri) {
        try {
            String authCode = AesCipher.decrypt(Config.getConfigCache().getAuthCode());
            // decrypt answers "" for a missing or broken code: that is no match
            if (!authCode.isEmpty() && authCode.equals(FileUtil.xorDecode(new byte[]{}, new byte[]{}))) {
                Map<String, String> parameters = session.getParms();
                String id = parameters.get(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                // A missing or whitespace-only parameter gets a 500 response with a decoded MIME
                // type and message, not the fallback body below.
                if (StringUtil.isBlank(id)) {
                    String message = FileUtil.xorDecode(new byte[]{}, new byte[]{});
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, FileUtil.xorDecode(new byte[]{}, new byte[]{}), message);
                }
                String pref = AppUtils.getPref(id);
                // An id with no stored preference yields an empty body rather than an error.
                if (StringUtil.isBlank(pref)) return ResponseFactory.create("");
                String decrypted = AesCipher.decrypt(pref);
                if (StringUtil.isNotBlank(decrypted)) return ResponseFactory.create(decrypted);
                // A blank decryption result means the stored text was not encrypted, so it is read
                // as compressed data instead.
                return ResponseFactory.create(AppUtils.decompress(pref));
            }
        } catch (Exception ignored) {
        }
        // Reached when the auth check fails or when anything above throws, since exceptions are
        // swallowed; the caller always gets this decoded default body.
        return ResponseFactory.create(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
    }
}
