package app.util;

import android.widget.Toast;

import com.fongmi.android.tv.App;

/** Shows the app's short messages. */
public final class Notify {

    public static void show(String text) {
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }
}
