// Stands in for the stream-extractor library's media formats (not served): a format by its name or file suffix.
package media;

public enum MediaFormat {
    MPEG_4("mp4", "video/mp4"),
    WEBM("webm", "video/webm"),
    MP3("mp3", "audio/mpeg"),
    OPUS("opus", "audio/opus");

    public final String suffix;
    public final String mimeType;

    MediaFormat(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    /** The format of that name or suffix (any case), or null. */
    public static MediaFormat fromName(String name) {
        for (MediaFormat format : values()) if (format.name().equalsIgnoreCase(name) || format.suffix.equalsIgnoreCase(name)) return format;
        return null;
    }
}
