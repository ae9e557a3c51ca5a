// Stands in for the video downloader's parse listener (not served): told of a parsed video with the request
// headers, or of the error that stopped the parse.
package app.downloader;

import app.video.VideoInfo;

import java.util.Map;

public interface ParseListener {
    void onParsed(VideoInfo info, Map<String, String> headers);

    void onFailed(Exception e);
}
