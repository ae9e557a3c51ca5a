package mapping;

import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;

/** Maps values by kind; 10: an extractor to the simple name of the class that does its work. */
public final class ValueMapper implements Function<Object, String> {
    private final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(Object value) {
        return kind == 10 ? ((Extractor) value).getUnderlyingImplementation().getClass().getSimpleName() : String.valueOf(value);
    }
}
