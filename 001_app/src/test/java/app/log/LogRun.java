package app.log;

import app.compat.CompatBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * README example, inert unless -Dlog.message=TEXT is given: sets the tag -Dlog.tag (default
 * "Player") with Log2.withTag and logs TEXT through LogRecord.logLines to the app's writer,
 * CompatBridge.write (Log.println), whose lines Robolectric's log prints here.
 */
@RunWith(RobolectricTestRunner.class)
public class LogRun {

    @Test
    public void run() {
        String message = System.getProperty("log.message");
        if (message == null) return;
        ShadowLog.stream = System.out;
        Logger logger = Log2.withTag(System.getProperty("log.tag", "Player"));
        LogRecord record = new LogRecord();
        record.writer = new CompatBridge(0);
        record.logLines(4, (String) ((ThreadLocal) logger.tag).get(), message);
    }
}
