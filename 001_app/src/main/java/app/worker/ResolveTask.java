/*
 * Starts a web resolver for one URL on behalf of a parse job and records it in the job's resolver
 * list, so the job can reach every resolver it has launched.
 */
package app.worker;

import job.ParseJob;

import web.WebResolver;

import com.fongmi.android.tv.App;

import java.util.ArrayList;
import java.util.Map;

public final class ResolveTask implements Runnable {

    public final ParseJob job;
    public final String key;
    public final String type;
    public final Map headers;
    public final String url;
    public final String extra;

    public ResolveTask(ParseJob job, String key, String type, Map headers, String url, String extra) {
        this.job = job;
        this.key = key;
        this.type = type;
        this.headers = headers;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void run() {
        ParseJob job = this.job;
        String key = this.key;
        String type = this.type;
        Map headers = this.headers;
        String url = this.url;
        String extra = this.extra;
        // The job's resolver list is used directly, not copied, so the add below is visible to the
        // job.
        ArrayList<WebResolver> resolvers = (ArrayList<WebResolver>) job.resolvers;
        WebResolver resolver = WebResolver.create(App.instance);
        // The last flag is false for "player/?url=" links
        resolver.start(key, type, headers, url, extra, job,
                !url.contains("player/?url="));
        // The resolver is added only after start returns, so a throwing start leaves it out of the
        // list.
        resolvers.add(resolver);
    }
}
