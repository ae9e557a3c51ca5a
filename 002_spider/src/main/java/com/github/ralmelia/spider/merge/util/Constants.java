package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES for the signed API: texts in, Base64 out and back. */
public final class Constants {

    /** AES/CBC of the text with a text key and IV, as Base64. */
    public static String encrypt(String key, String iv, String text) throws Exception {
        return Base64.encodeToString(cbc(Cipher.ENCRYPT_MODE, bytes(key), bytes(iv), bytes(text)), Base64.NO_WRAP);
    }

    /** AES/ECB of Base64 data with a text key, as text. */
    public static String decrypt(String key, String data) throws Exception {
        return CryptoHelper.decrypt(data, bytes(key));
    }

    /** AES/CBC of Base64 data with a text IV and a Base64 key, as text. */
    public static String decryptData(String data, String iv, String base64Key) throws Exception {
        return new String(cbc(Cipher.DECRYPT_MODE, Base64.decode(base64Key, Base64.DEFAULT), bytes(iv), Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] cbc(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }
}
