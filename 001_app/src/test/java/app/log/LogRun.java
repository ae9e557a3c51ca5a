package app.log;

import org.junit.Test;

/**
 * README example, inert unless -Dlog.message=TEXT is given: sets the tag -Dlog.tag (default
 * "Player") with Log2.withTag and logs TEXT through LogRecord.logLines to a writer that prints.
 */
public class LogRun {

    @Test
    public void run() {
        String message = System.getProperty("log.message");
        if (message == null) return;
        Logger logger = Log2.withTag(System.getProperty("log.tag", "Player"));
        LogRecord record = new LogRecord();
        record.writer = (level, tag, line) -> System.out.println(level + "/" + tag + ": " + line);
        record.logLines(4, (String) ((ThreadLocal) logger.tag0).get(), message);
    }
}
