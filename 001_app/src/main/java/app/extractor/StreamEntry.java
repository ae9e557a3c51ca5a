/*
 * Holds video JSON, a protocol name and stream JSON in final fields; ValueMapper kinds 1 and 2
 * turn it into video or audio streams.
 */
package app.extractor;

import com.grack.nanojson.JsonObject;

/**
 * Combines video and stream into a single entry.
 */
public final class StreamEntry {

    public final JsonObject videoInfo;
    public final String protocol;
    public final JsonObject streamInfo;

    public StreamEntry(JsonObject videoInfo, String protocol, JsonObject streamInfo) {
        this.videoInfo = videoInfo;
        this.protocol = protocol;
        this.streamInfo = streamInfo;
    }

}
