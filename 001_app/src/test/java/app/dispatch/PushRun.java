package app.dispatch;

import app.engine.MultiHolder;

import app.downloader.ParseListener;
import app.net.HttpHelper;
import app.remote.RemoteClient;
import app.video.VideoInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.SiteServer;

/**
 * README example, inert unless -Dsite=FOLDER is given: starts the stand-in site server on the folder, sends a remote
 * push (TaskRunnable 9) to its -Dpush.path (default /push) with -Dpush.body and prints the reply it received, then
 * parses the video info (TaskRunnable 11) of each path in -Dvideos (comma separated) served by it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRun {

    @Test
    public void run() throws Exception {
        String folder = System.getProperty("site");
        if (folder == null) return;
        HttpServer server = SiteServer.start(new File(folder), 0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ShadowLog.stream = System.out;
            RemoteClient target = new RemoteClient(site, System.getProperty("push.path", "/push"), "Living room", "t0k");
            new TaskRunnable(9, target, Map.of("do", "push"), System.getProperty("push.body", "hello")).run();
            ShadowLog.stream = null;
            HttpHelper.INSTANCE.cacheDir = new File(System.getProperty("java.io.tmpdir"));
            for (String path : System.getProperty("videos", "").split(",")) {
                if (path.isEmpty()) continue;
                MultiHolder callback = new MultiHolder(0);
                callback.map = Map.of();
                callback.value = new ParseListener() {
                    public void onParsed(VideoInfo info, Map<String, String> headers) {
                        System.out.println(path + ": " + ("m3u8".equals(info.videoType) ? "m3u8 at " + info.finalUrl + ", "
                                + info.segments.size() + " segments, " + info.duration + " s" : info.totalLength + " bytes"));
                    }

                    public void onFailed(Exception e) {
                        System.out.println(path + ": " + e);
                    }
                };
                new TaskRunnable(null, new VideoInfo(path.replaceAll("\\W", "_"), site + path), callback, Map.of()).run();
            }
        } finally {
            server.stop(0);
        }
    }
}
