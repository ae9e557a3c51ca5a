/*
 * Packages one of two deferred calls for an executor: mode 0 runs a parse job, and mode 1 invokes
 * a named spider method with arguments. The constructor that is used fixes the mode, and call
 * casts the stored target and argument back to match it.
 */
package app.worker;

import job.ParseJob;

import com.fongmi.android.tv.bean.Parse;
import com.fongmi.quickjs.crawler.Spider;

import java.util.concurrent.Callable;

public final class DispatchCallable implements Callable {

    public final int mode;
    public final Object target;
    public final Object arg;
    public final String name;

    public DispatchCallable(ParseJob target, Parse arg, String name) {
        mode = 0;
        this.target = target;
        this.arg = arg;
        this.name = name;
    }

    public DispatchCallable(Spider target, String name, Object[] arg) {
        mode = 1;
        this.target = target;
        this.name = name;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
            {
                Parse arg = (Parse) this.arg;
                String name = this.name;
                ParseJob target = (ParseJob) this.target;
                try {
                    try {
                        // Failures are only logged and call still returns TRUE, so a caller
                        // waiting on the result learns that the job finished but not whether it
                        // succeeded.
                        target.execute(arg, name, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable ignored) {
                }
                return Boolean.TRUE;
            }
            default:
                return Spider.invoke((Spider) target, name, (Object[]) arg);
        }
    }
}
