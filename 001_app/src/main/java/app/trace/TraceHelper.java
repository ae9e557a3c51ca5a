package app.trace;

import android.os.Trace;

import java.lang.reflect.Method;

/** The system's check whether a trace tag is on (Trace.isTagEnabled, not public), or null where there is none. */
public final class TraceHelper {

    public static final Method traceMethod = find();

    private static Method find() {
        try {
            return Trace.class.getMethod("isTagEnabled", long.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
