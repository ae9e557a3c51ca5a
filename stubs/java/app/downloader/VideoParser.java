// Stands in for the video downloader's info parser (not served): reads an m3u8 playlist (following a master
// playlist's first variant) into the video's segments and duration, and finds a plain file's length.
package app.downloader;

import app.engine.MultiHolder;

import app.net.HttpHelper;
import app.video.VideoInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class VideoParser {

    /** Parses the playlist at the video's final address, then tells the callback's listener (value) with its headers (map). */
    public static void parseM3u8(VideoInfo info, Map<String, String> headers, MultiHolder callback) {
        try {
            String address = info.finalUrl != null ? info.finalUrl : info.url;
            String[] lines = read(address, headers).split("\r?\n");
            if (!lines[0].trim().startsWith("#EXTM3U")) throw new DownloadException("Not an m3u8 playlist: " + address);
            info.segments.clear();
            info.duration = 0;
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    while (++i < lines.length && (lines[i].trim().isEmpty() || lines[i].trim().startsWith("#"))) ;
                    if (i == lines.length) throw new DownloadException("No variant after #EXT-X-STREAM-INF");
                    info.finalUrl = new URL(new URL(address), lines[i].trim()).toString();
                    parseM3u8(info, headers, callback);
                    return;
                }
                if (line.startsWith("#EXTINF:")) info.duration += Double.parseDouble(line.substring(8).split(",")[0].trim());
                else if (!line.isEmpty() && !line.startsWith("#")) info.segments.add(new URL(new URL(address), line).toString());
            }
            ((ParseListener) callback.value).onParsed(info, (Map<String, String>) callback.map);
        } catch (Exception e) {
            callback.onFailed(e);
        }
    }

    /** The length the connection announces; when it announces none, asks again for the range from 0 (once). */
    public static long fetchContentLength(VideoInfo info, Map<String, String> headers, HttpURLConnection connection, boolean ranged) throws IOException {
        long length = connection.getContentLengthLong();
        if (length > 0 || ranged) return length > 0 ? length : -1;
        HttpURLConnection range = HttpHelper.openConnection(info.finalUrl, headers, true);
        range.setRequestProperty("Range", "bytes=0-");
        try {
            String total = range.getHeaderField("Content-Range");
            if (total == null || !total.matches(".*/\\d+")) return fetchContentLength(info, headers, range, true);
            return Long.parseLong(total.substring(total.lastIndexOf('/') + 1));
        } finally {
            HttpHelper.disconnect(range);
        }
    }

    private static String read(String address, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = HttpHelper.openConnection(address, headers, true);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            HttpHelper.disconnect(connection);
        }
    }
}
