// Stands in for the stream-extractor library's audio stream (not served): its id, content (an address when isUrl),
// format, delivery method (1 progressive, 3 HLS) and average bitrate (-1 unknown).
package stream;

import media.MediaFormat;

public final class AudioStream {
    public final String id;
    public final String content;
    public final boolean isUrl;
    public final MediaFormat mediaFormat;
    public final int deliveryMethod;
    public final int averageBitrate;

    public AudioStream(String id, String content, boolean isUrl, MediaFormat mediaFormat, int deliveryMethod, int averageBitrate) {
        this.id = id;
        this.content = content;
        this.isUrl = isUrl;
        this.mediaFormat = mediaFormat;
        this.deliveryMethod = deliveryMethod;
        this.averageBitrate = averageBitrate;
    }
}
