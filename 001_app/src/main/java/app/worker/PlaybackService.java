/*
 * Keeps a media session from service creation to destruction; the service cannot be bound.
 */
package app.worker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;

/** The playback service: it holds the media session that shows what plays. */
public class PlaybackService extends Service {

    public MediaSessionCompat session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "PlaybackService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any binding.
        return null;
    }

    @Override
    public void onDestroy() {
        // Releases the session before the service's own teardown.
        session.release();
        super.onDestroy();
    }
}
