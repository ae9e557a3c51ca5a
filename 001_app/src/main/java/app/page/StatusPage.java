package app.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import config.VodConfig;

import app.countdown.DispatchRunnable;
import app.engine.MultiHelper;
import app.holder.TargetHolder;
import app.net.NetworkInfo;
import app.player.R;

import com.fongmi.android.tv.App;

import scan.ScanCallback;

/**
 * The status page: each time it is shown it tells its status (DispatchRunnable 3) and scans this device's subnet
 * (DispatchRunnable 14), listing the devices found.
 */
public class StatusPage extends AppCompatActivity implements ScanCallback {

    public MultiHelper scan;
    private TextView devicesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_status);
        devicesView = findViewById(R.id.status_devices);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.post(new DispatchRunnable(new TargetHolder(this), 3));
        devicesView.setText("");
        scan = new MultiHelper(this);
        App.post(new DispatchRunnable(scan, 14));
    }

    @Override
    protected void onPause() {
        scan.stopScan();
        super.onPause();
    }

    /** This device's address on the network, and how many sites the config has. */
    public String statusText() {
        return getString(R.string.status_text, NetworkInfo.localIp(), VodConfig.INSTANCE.sites.size());
    }

    /** Adds a line: the address of a device the scan found. */
    @Override
    public void onFind(String address, String reply) {
        devicesView.append((devicesView.length() > 0 ? "\n" : "") + address);
    }
}
