/*
 * Inflates the about layout and keeps its title view in a binding. It then queues DispatchRunnable
 * 5 on that view, so the job runs on the main thread after creation.
 */
package app.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.countdown.DispatchRunnable;
import app.player.R;

/** The about page: its title, which DispatchRunnable 5 sets once the page is shown. */
public class AboutPage extends AppCompatActivity {

    public Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_about);
        binding = new Binding(findViewById(R.id.about_title));
        // View.post holds the job until the view is attached to a window, which happens after
        // onCreate returns.
        binding.titleView.post(new DispatchRunnable(this, 5));
    }

    public static final class Binding {
        public final TextView titleView;

        Binding(TextView titleView) {
            this.titleView = titleView;
        }
    }
}
