package app.worker;

import job.PaintSet;

import web.WebResolver;

import com.fongmi.android.tv.App;

import java.util.ArrayList;
import java.util.Map;

public final class ResolveTask implements Runnable {

    public final PaintSet holder;
    public final String key;
    public final String type;
    public final Map headers;
    public final String url;
    public final String extra;

    public ResolveTask(PaintSet holder, String key, String type, Map headers, String url, String extra) {
        this.holder = holder;
        this.key = key;
        this.type = type;
        this.headers = headers;
        this.url = url;
        this.extra = extra;
    }

    @Override
    public final void run() {
        PaintSet holder = this.holder;
        String key = this.key;
        String type = this.type;
        Map headers = this.headers;
        String url = this.url;
        String extra = this.extra;
        ArrayList<WebResolver> resolvers = (ArrayList<WebResolver>) holder.resolvers;
        WebResolver resolver = WebResolver.create(App.instance);
        // The last flag is false for "player/?url=" links
        resolver.start(key, type, headers, url, extra, holder,
                !url.contains("player/?url="));
        resolvers.add(resolver);
    }
}
