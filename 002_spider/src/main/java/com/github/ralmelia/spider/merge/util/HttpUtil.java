package com.github.ralmelia.spider.merge.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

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

    private static final List<String> SUBTITLE = Arrays.asList("srt", "ass", "ssa", "vtt", "sub");

    /** A file name without its extension, for matching a subtitle to its video. */
    public static String cleanName(String name) {
        return normalizeText(name);
    }

    /** A file name's extension in lower case, "" when it has none. */
    public static String extractUrl(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static boolean isMediaUrl(String name) {
        return isDirect(name);
    }

    /** Whether the extension is a subtitle's. */
    public static boolean isPlayable(String extension) {
        return SUBTITLE.contains(extension);
    }

    public static boolean isDirectPlay(String name) {
        return isDirect(name);
    }

    /** A reply's bytes as they are served: unpacked when gzipped. */
    public static byte[] decodeBody(byte[] bytes) throws IOException {
        if (bytes.length < 2 || (bytes[0] & 0xff) != 0x1f || (bytes[1] & 0xff) != 0x8b) return bytes;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    public static String toJsonString(JSONObject object) {
        return object.toString();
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
