/*
 * Checks that LogRecord.logLines hands each line of a message to its writer separately, prefixed
 * by the level, the tag and a bar.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class LogRecordTest {

    @Test
    public void logLinesWritesEachLineWithItsPrefix() {
        List<String> written = new ArrayList<>();
        LogRecord record = new LogRecord();
        record.writer = (level, tag, line) -> written.add(level + " " + tag + " " + line);

        // Built from the platform separator, which logLines must split on.
        String nl = System.getProperty("line.separator");
        record.logLines(4, "Player", "first" + nl + "second");

        assertEquals(List.of("4 Player \u2502 first", "4 Player \u2502 second"), written);
    }
}
