/*
 * Each accept queues one site's search on the shared executor, tagged with the session it was made
 * for. The reply is then posted back to the main thread for the searcher.
 */
package app.search;

import com.fongmi.android.tv.App;
import com.fongmi.android.tv.bean.Site;

import java.util.function.Consumer;

/** Searches one site for the keyword through its spider, in the background; the reply goes to the searcher. */
public final class SearchAction implements Consumer<Site> {

    private final Searcher searcher;
    private final String keyword;
    private final boolean quick;
    private final int session;

    public SearchAction(Searcher searcher, String keyword, boolean quick, int session) {
        this.searcher = searcher;
        this.keyword = keyword;
        this.quick = quick;
        this.session = session;
    }

    @Override
    public void accept(Site site) {
        Searcher.EXECUTOR.execute(() -> {
            String json;
            try {
                json = site.spider().searchContent(keyword, quick);
            } catch (Exception e) {
                // A failing spider gives an empty reply, which the searcher cannot parse and so
                // shows as nothing found.
                json = "";
            }
            // json is assigned twice, so the lambda needs this effectively final copy.
            String reply = json;
            App.post(() -> searcher.onResult(session, site, reply));
        });
    }
}
