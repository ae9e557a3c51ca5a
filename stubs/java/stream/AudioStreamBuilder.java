// Stands in for the stream-extractor library's audio stream builder (not served): the fields a caller sets,
// and build(), which needs an id and a content.
package stream;

import media.MediaFormat;

public final class AudioStreamBuilder {
    public String id;
    public String content;
    public boolean isUrl;
    public MediaFormat mediaFormat;
    public int deliveryMethod = 1;
    public int averageBitrate = -1;

    public AudioStream build() {
        if (id == null || content == null) throw new IllegalStateException("id and content must be set");
        return new AudioStream(id, content, isUrl, mediaFormat, deliveryMethod, averageBitrate);
    }
}
