package app.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fongmi.android.tv.bean.Site;

import config.VodConfig;

import java.util.List;

import app.countdown.DispatchRunnable;
import app.player.R;
import app.search.Searcher;

/**
 * The search page: searches every site of the config for the start extra "keyword" (DispatchRunnable 4) and
 * lists what each site found.
 */
public class SearchPage extends AppCompatActivity {

    public Searcher searcher;
    public List<Site> sites;
    public Bundle extras;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_search);
        resultView = findViewById(R.id.search_results);
        searcher = new Searcher(this);
        sites = VodConfig.INSTANCE.sites;
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        resultView.post(new DispatchRunnable(this, 4));
    }

    /** Adds a line: the site and the names it found. */
    public void show(Site site, List<String> names) {
        String found = names.isEmpty() ? getString(R.string.search_none) : String.join(", ", names);
        resultView.append((resultView.length() > 0 ? "\n" : "") + site.getName() + ": " + found);
    }
}
