/*
 * Turns strings into self-checking URL-safe Base64 tokens and back again. encrypt draws a fresh
 * 16-byte salt and IV, derives a key from a fixed passphrase plus that salt, and encrypts the
 * UTF-8 text. It then masks the ciphertext by XOR with the salt and appends a salted digest of the
 * plaintext. decrypt reverses each step and accepts the text only if the recomputed digest
 * matches. Every failure, including bad input, yields an empty string instead of an exception.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static final String cipherTransform = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private static final String keyAlgorithm = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private static final String keyFactoryAlgorithm = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    private static final String passphrase = FileUtil.xorDecode(new byte[]{}, new byte[]{});
    /**
     * Static salt used by both key derivation and the digest; changing it or the passphrase makes
     * every previously issued token fail to decrypt.
     */
    private static final byte[] salt = {};

    // Layout: 16-byte salt, 16-byte IV, XOR-masked ciphertext, 20-byte digest.
    public static String decrypt(String str) {
        try {
            if (str != null && !str.isEmpty()) {
                // Flag 10 is URL_SAFE plus NO_WRAP, the same flags encrypt emits with.
                byte[] decode = Base64.decode(str, 10);
                int length = decode.length;
                // 52 is the fixed overhead of 16 salt, 16 IV and 20 digest bytes; the next check
                // also rejects exactly 52, so at least one ciphertext byte is required.
                if (decode.length < 52) {
                    throw new IllegalArgumentException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                byte[] bArr = new byte[16];
                byte[] bArr2 = new byte[16];
                System.arraycopy(decode, 0, bArr, 0, 16);
                System.arraycopy(decode, 16, bArr2, 0, 16);
                int i = length - 52;
                if (i <= 0) {
                    throw new IllegalArgumentException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                byte[] bArr3 = new byte[i];
                byte[] bArr4 = new byte[20];
                System.arraycopy(decode, 32, bArr3, 0, i);
                // Example: a 68-byte buffer puts the ciphertext at 32..47 and the digest at
                // 48..67.
                System.arraycopy(decode, length - 20, bArr4, 0, 20);
                // XOR with the same salt is its own inverse, so this removes the mask that encrypt
                // applied after encrypting.
                byte[] xorWithKey = xorWithKey(bArr3, bArr);
                SecretKeySpec deriveKey = deriveKey(passphrase, bArr);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
                Cipher cipher = Cipher.getInstance(cipherTransform);
                // Mode 2 is Cipher.DECRYPT_MODE; encrypt uses 1, ENCRYPT_MODE.
                cipher.init(2, deriveKey, ivParameterSpec);
                byte[] doFinal = cipher.doFinal(xorWithKey);
                String str2 = new String(doFinal, StandardCharsets.UTF_8);
                // The digest covers the plaintext, so integrity is known only after decryption; a
                // mismatch throws and the catch below turns it into an empty string.
                byte[] digestWithSalt = digestWithSalt(doFinal, bArr);
                if (!MessageDigest.isEqual(digestWithSalt, bArr4)) {
                    throw new SecurityException(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                }
                return str2;
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    public static String encrypt(String str) {
        try {
            if (str != null && !str.isEmpty()) {
                SecureRandom secureRandom = new SecureRandom();
                byte[] bArr = new byte[16];
                // A new random salt per call changes both the derived key and the XOR mask, so
                // equal inputs give different tokens.
                secureRandom.nextBytes(bArr);
                SecretKeySpec deriveKey = deriveKey(passphrase, bArr);
                SecureRandom secureRandom2 = new SecureRandom();
                byte[] bArr2 = new byte[16];
                secureRandom2.nextBytes(bArr2);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
                Cipher cipher = Cipher.getInstance(cipherTransform);
                cipher.init(1, deriveKey, ivParameterSpec);
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = str.getBytes(charset);
                byte[] doFinal = cipher.doFinal(bytes);
                byte[] digestWithSalt = digestWithSalt(str.getBytes(charset), bArr);
                byte[] xorWithKey = xorWithKey(doFinal, bArr);
                // Output is ciphertext length plus 52; for 16 ciphertext bytes that is 68 bytes
                // before Base64.
                byte[] bArr3 = new byte[xorWithKey.length + 52];
                System.arraycopy(bArr, 0, bArr3, 0, 16);
                System.arraycopy(bArr2, 0, bArr3, 16, 16);
                System.arraycopy(xorWithKey, 0, bArr3, 32, xorWithKey.length);
                System.arraycopy(digestWithSalt, 0, bArr3, xorWithKey.length + 32, 20);
                return Base64.encodeToString(bArr3, 10);
            }
            return "";
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Hashes the per-token salt, then the static salt, then the data. encrypt copies exactly 20
     * bytes of the result, and decrypt compares it with the 20-byte trailer.
     */
    private static byte[] digestWithSalt(byte[] bArr, byte[] bArr2) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
        byte[] bArr3 = salt;
        byte[] bArr4 = new byte[bArr2.length + bArr3.length];
        System.arraycopy(bArr2, 0, bArr4, 0, bArr2.length);
        System.arraycopy(bArr3, 0, bArr4, bArr2.length, bArr3.length);
        messageDigest.update(bArr4);
        return messageDigest.digest(bArr);
    }

    /**
     * Uses 10,000 iterations and a 128-bit key over the static salt followed by the per-token
     * salt. This is the reverse of digestWithSalt's salt order, and both orders must stay as they
     * are for existing tokens to decrypt.
     */
    private static SecretKeySpec deriveKey(String str, byte[] bArr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] bArr2 = salt;
        byte[] bArr3 = new byte[bArr2.length + bArr.length];
        System.arraycopy(bArr2, 0, bArr3, 0, bArr2.length);
        System.arraycopy(bArr, 0, bArr3, bArr2.length, bArr.length);
        PBEKeySpec pBEKeySpec = new PBEKeySpec(str.toCharArray(), bArr3, 10000, 128);
        return new SecretKeySpec(SecretKeyFactory.getInstance(keyFactoryAlgorithm).generateSecret(pBEKeySpec).getEncoded(), keyAlgorithm);
    }

    /**
     * Cycles the key by index modulo its length, so a 16-byte key repeats every 16 bytes. Null or
     * empty data gives an empty array, while an empty key with non-empty data makes the modulo
     * throw ArithmeticException.
     */
    private static byte[] xorWithKey(byte[] bArr, byte[] bArr2) {
        if (bArr != null && bArr.length != 0) {
            byte[] bArr3 = new byte[bArr.length];
            for (int i = 0; i < bArr.length; i++) {
                bArr3[i] = (byte) (bArr[i] ^ bArr2[i % bArr2.length]);
            }
            return bArr3;
        }
        return new byte[0];
    }
}
