package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.callback.Updater;
import com.github.ralmelia.spider.merge.client.HttpClient;

import okhttp3.Response;

/** Fetches the plug-in's newest jar from its (hidden) address into the plug-in's folder, for the host's next start. */
public final class SpiderInstaller {

    public static void launch() {
        Updater.running = true;
        try (Response response = HttpClient.getResponse(FileUtil.xorDecode(new byte[]{}, new byte[]{}), null)) {
            if (response.isSuccessful() && response.body() != null) FileUtils.copyStream(response.body().byteStream(), FileUtils.fetchFile("spider.jar"));
        } catch (Exception e) {
            SpiderDebug.log(e);
        } finally {
            Updater.running = false;
        }
    }
}
