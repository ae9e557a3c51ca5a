package mappers;

import app.extractor.StreamEntry;

import com.grack.nanojson.JsonObject;

import java.util.Map;
import java.util.function.Function;

/** Maps a map entry, as its kind says: 3 makes a protocol's entry of a stream's "urls" a StreamEntry of that stream. */
public final class EntryMapper implements Function<Map.Entry<String, Object>, StreamEntry> {

    public final JsonObject owner;
    public final int kind;

    public EntryMapper(JsonObject owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public StreamEntry apply(Map.Entry<String, Object> entry) {
        return new StreamEntry(owner, entry.getKey(), (JsonObject) entry.getValue());
    }
}
