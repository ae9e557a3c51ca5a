// Stands in for the video downloader's task item (not served): a video to download, its cover, the address it
// ends at, its type ("m3u8" or not), and what a parse found: its length, or an m3u8's segments and duration.
package app.video;

import java.util.ArrayList;
import java.util.List;

public final class VideoInfo {
    public String id;
    public String url;
    public String coverUrl;
    public String coverPath;
    public String finalUrl;
    public String videoType;
    public long totalLength;
    public final List<String> segments = new ArrayList<>();
    public double duration;

    public VideoInfo(String id, String url) {
        this.id = id;
        this.url = url;
    }
}
