package com.github.ralmelia.spider.merge.util;

import java.nio.charset.StandardCharsets;

/** ConfigManager's API bodies: AES of the JSON text under the API's key, in Base64; "" when it fails. */
public final class CipherUtils {

    public static String encode(String text, String key) {
        try {
            return CryptoHelper.encrypt(text, key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "";
        }
    }

    public static String decode(String text, String key) {
        try {
            return CryptoHelper.decrypt(text, key.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "";
        }
    }
}
