package app.page;

import androidx.appcompat.app.AppCompatActivity;

import config.VodConfig;

import app.countdown.DispatchRunnable;
import app.holder.TargetHolder;
import app.net.NetworkInfo;
import app.player.R;

import com.fongmi.android.tv.App;

/** The status page: each time it is shown it tells its status (DispatchRunnable 3). */
public class StatusPage extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        App.post(new DispatchRunnable(new TargetHolder(this), 3));
    }

    /** This device's address on the network, and how many sites the config has. */
    public String statusText() {
        return getString(R.string.status_text, NetworkInfo.localIp(), VodConfig.INSTANCE.sites.size());
    }
}
