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
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** A file name of a video or audio file that the player opens directly. */
    public static boolean isDirect(String name) {
        return name != null && Pattern.compile("\\.(mp4|mkv|avi|rmvb|rm|flv|wmv|mov|m4v|ts|m2ts|webm|mpg|mpeg|iso|mp3|flac|m4a|aac|wav)$", Pattern.CASE_INSENSITIVE).matcher(name.trim()).find();
    }

    /** The first http(s) address in the text; "" when there is none. */
    public static String extractLink(String text) {
        Matcher matcher = Pattern.compile("https?://\\S+").matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : "";
    }

    public static boolean isValidLink(String link) {
        return isUrl(link) && link.trim().length() > "https://".length();
    }

    /** A file name without its extension, trimmed: the part two files of one video share. */
    public static String normalizeText(String name) {
        String text = name == null ? "" : name.trim();
        int dot = text.lastIndexOf('.');
        return (dot > 0 ? text.substring(0, dot) : text).trim();
    }

    /** A Cookie header from name/value pairs: "a=1; b=2". */
    public static String buildCookie(JSONObject parts) {
        StringBuilder cookie = new StringBuilder();
        for (Iterator<String> names = parts.keys(); names.hasNext(); ) {
            String name = names.next();
            if (cookie.length() > 0) cookie.append("; ");
            cookie.append(name).append('=').append(parts.optString(name));
        }
        return cookie.toString();
    }

    /** A play time for people: "1:02:03", or "2:03" under an hour. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60) : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
