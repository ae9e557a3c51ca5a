/*
 * Loads the tip texts and the tip view on creation. Each resume posts the shared tipTask and each
 * pause removes it from the app handler, so tips only change while the page is in front.
 */
package app.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fongmi.android.tv.App;

import java.util.Arrays;
import java.util.List;

import app.countdown.DispatchRunnable;
import app.player.R;

/** The tips page: a random tip of {@link #tips}, another every 10 s (DispatchRunnable 6) while the page is shown. */
public class TipsPage extends AppCompatActivity {

    public Binding binding;
    public List<CharSequence> tips;
    /**
     * This is one final instance, so onPause removes exactly the task that onResume posted.
     */
    public final Runnable tipTask = new DispatchRunnable(this, 6);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_tips);
        binding = new Binding(findViewById(R.id.tip_text));
        // Arrays.asList gives a fixed-size list over the resource array.
        tips = Arrays.asList(getResources().getTextArray(R.array.tips));
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.post(tipTask);
    }

    @Override
    protected void onPause() {
        App.instance.handler.removeCallbacks(tipTask);
        super.onPause();
    }

    public static final class Binding {
        public final TextView tipView;

        Binding(TextView tipView) {
            this.tipView = tipView;
        }
    }
}
