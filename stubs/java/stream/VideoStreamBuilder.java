// Stands in for the stream-extractor library's video stream builder (not served): the fields a caller sets,
// and build(), which needs an id and a content.
package stream;

import media.MediaFormat;

public final class VideoStreamBuilder {
    public String id;
    public String content;
    public boolean isUrl;
    public MediaFormat mediaFormat;
    public int deliveryMethod = 1;
    public String resolution;
    public Boolean isVideoOnly;

    public VideoStream build() {
        if (id == null || content == null || isVideoOnly == null) throw new IllegalStateException("id, content and isVideoOnly must be set");
        return new VideoStream(id, content, isUrl, mediaFormat, deliveryMethod, resolution, isVideoOnly, null);
    }
}
