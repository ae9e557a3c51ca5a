/*
 * AES/ECB with PKCS#5 padding between UTF-8 text and unwrapped Base64; both directions take raw
 * key bytes, and generateKey makes a random 16-byte key.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS#5, Base64 text) with a fresh key per request, as the drive's play requests use it. */
public final class CryptoHelper {

    public static byte[] generateKey() {
        byte[] key = new byte[16];
        // 16 bytes means AES-128; key lengths other than 16, 24 or 32 make init throw.
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // Throws on bad Base64 or bad padding; CipherUtils turns that into an empty string.
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
