package com.github.ralmelia.spider.merge.util;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Link, date and proxy helpers of the page-scraping spiders. */
public final class HttpUtil {

    /** Characters counted in a list entry's title before it is trimmed (none are listed). */
    public static final ArrayList<Character> validChars = new ArrayList<>();
    public static final Pattern datePattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    /** A page's machine-readable time, and the form shown in a list entry's remarks. */
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /** When a drive's token runs out. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static boolean isUrl(String text) {
        String lower = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** "http://host:port" or "socks5://host:port" as a proxy; null when the text is not one. */
    public static Proxy parseProxy(String text) {
        try {
            URI uri = URI.create(text.trim());
            if (uri.getHost() == null || uri.getPort() < 0 || uri.getScheme() == null) return null;
            Proxy.Type type = uri.getScheme().toLowerCase(Locale.ROOT).startsWith("socks") ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
            return new Proxy(type, InetSocketAddress.createUnresolved(uri.getHost(), uri.getPort()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A fetched image's bytes as they are to be served. */
    public static byte[] processBytes(byte[] bytes) {
        return bytes;
    }

    public static JSONObject parseJsonObject(String text) throws JSONException {
        return new JSONObject(text);
    }

    /** MD5 of the text as 32 hex digits: the proxy's key for a transfer. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A file size for people: "512 B", "1.5 KB", "2.0 GB". */
    public static String formatSize(Double bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes == null ? 0 : bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f %s", size, units[unit]) : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    /** A name as a sort key in which numbers sort by value: "Episode 2" before "Episode 10". */
    public static String normalizeName(String name) {
        Matcher matcher = Pattern.compile("\\d+").matcher(name == null ? "" : name.trim());
        StringBuffer key = new StringBuffer();
        while (matcher.find()) matcher.appendReplacement(key, String.format(Locale.US, "%20s", matcher.group()).replace(' ', '0'));
        matcher.appendTail(key);
        return key.toString();
    }
}
