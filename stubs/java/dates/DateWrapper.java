// Stands in for the stream-extractor library's date wrapper (not served): a date and time, and whether it is
// only approximate.
package dates;

import java.time.LocalDateTime;

public final class DateWrapper {
    public final LocalDateTime date;
    public final boolean approximation;

    public DateWrapper(LocalDateTime date, boolean approximation) {
        this.date = date;
        this.approximation = approximation;
    }
}
