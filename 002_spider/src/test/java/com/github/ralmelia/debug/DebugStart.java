package com.github.ralmelia.debug;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SiteServer;

/**
 * The start (not a test: surefire runs it only when named): opens the debug screen with -Dspider, -Dext,
 * -Dtid, -Dpg, -Did, -Dkey, -Dflag, -Dplay, presses Run and prints what the screen shows. With -Dsite=FOLDER
 * the stand-in site server serves that folder and "{site}" in the inputs stands for its address.
 * mvn -q -pl 002_spider test -Dtest=DebugStart -Dsite=src/test/resources/site -Dspider=Lyxq -Dext={site}/lyxq.json
 */
@RunWith(RobolectricTestRunner.class)
public class DebugStart {

    @Test
    public void start() throws Exception {
        String folder = System.getProperty("site", "");
        HttpServer server = folder.isEmpty() ? null : SiteServer.start(new File(folder), 0);
        String site = server == null ? "" : "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent();
        for (String field : MainActivity.FIELDS) intent.putExtra(field, System.getProperty(field, "").replace("{site}", site));
        System.out.print(run(intent));
        if (server != null) server.stop(0);
    }

    /** Opens the debug screen with the intent's inputs, presses Run and waits for the replies. */
    static String run(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.run.performClick();
        for (int i = 0; i < 600 && !activity.output.getText().toString().contains("done:"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.output.getText().toString();
    }
}
