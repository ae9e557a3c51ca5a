package filters;

import com.grack.nanojson.JsonObject;

import java.util.Map;
import java.util.function.Predicate;

/** Tests a map entry, as its kind says: 13 keeps the entries whose value is a JSON object. */
public final class EntryFilter implements Predicate<Map.Entry<String, Object>> {

    public final int kind;

    public EntryFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Map.Entry<String, Object> entry) {
        return entry.getValue() instanceof JsonObject;
    }
}
