package util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Keys of the app's caches. */
public final class KeyUtil {

    /** A jar's key: the MD5 of its address, in hex. */
    public static String jarKey(String jar) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(jar.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
