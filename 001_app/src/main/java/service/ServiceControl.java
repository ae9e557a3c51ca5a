package service;

import android.content.Intent;

import app.worker.PlaybackService;

import com.fongmi.android.tv.App;

/** Starts and stops the app's playback service. */
public final class ServiceControl {

    public static void stop() {
        App.instance.stopService(new Intent(App.instance, PlaybackService.class));
    }
}
