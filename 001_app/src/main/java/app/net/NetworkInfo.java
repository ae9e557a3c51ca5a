package app.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.fongmi.android.tv.App;

import java.util.Locale;

/** This device on the network. */
public final class NetworkInfo {

    /** This device's IPv4 address on its Wi-Fi ("0.0.0.0" when it has none). */
    public static String localIp() {
        WifiManager wifi = (WifiManager) App.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }
}
