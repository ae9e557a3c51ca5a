package app.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.countdown.DispatchRunnable;
import app.player.R;

/** The cache page: the size of the cache folder, measured in the background (DispatchRunnable 13). */
public class CachePage extends AppCompatActivity {

    private TextView sizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_cache);
        sizeView = findViewById(R.id.cache_size);
        new Thread(new DispatchRunnable(this, 13)).start();
    }

    /** Shows the cache folder's size, formatted. */
    public void showSize(String size) {
        sizeView.setText(getString(R.string.cache_size, size));
    }
}
