package scan;

import app.engine.MultiHelper;

import com.fongmi.android.tv.App;

import device.ScanListener;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks one address of a LAN scan (MultiHelper kind 13) with the scan's client, under the tag "scan";
 * an address that answers at all is a found device, reported with its reply on the main thread unless
 * the scan was stopped.
 */
public final class ScanTask implements Runnable {
    private final MultiHelper scan;
    private final String address;

    public ScanTask(MultiHelper scan, String address, int kind) {
        this.scan = scan;
        this.address = address;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(address).tag("scan").build();
        try (Response response = ((OkHttpClient) scan.second).newCall(request).execute()) {
            String reply = response.body().string();
            App.post(() -> {
                ScanListener listener = (ScanListener) scan.third;
                if (listener != null) listener.onFind(address, reply);
            });
        } catch (IOException ignored) {
            // nothing answers there
        }
    }
}
