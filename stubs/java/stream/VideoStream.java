// Stands in for the stream-extractor library's video stream (not served): its id, content (an address when isUrl),
// format, delivery method (1 progressive, 3 HLS), resolution, whether it has no audio, and its manifest address.
package stream;

import media.MediaFormat;

public final class VideoStream {
    public final String id;
    public final String content;
    public final boolean isUrl;
    public final MediaFormat mediaFormat;
    public final int deliveryMethod;
    public final String resolution;
    public final boolean isVideoOnly;
    public final String manifestUrl;

    public VideoStream(String id, String content, boolean isUrl, MediaFormat mediaFormat, int deliveryMethod, String resolution,
                       boolean isVideoOnly, String manifestUrl) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = mediaFormat;
        this.deliveryMethod = deliveryMethod;
        this.resolution = resolution;
        this.isVideoOnly = isVideoOnly;
        this.manifestUrl = manifestUrl;
    }
}
