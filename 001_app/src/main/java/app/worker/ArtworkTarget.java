/*
 * Receives the result of an image load and writes it into the playback session's metadata as
 * artwork. On success the loaded bitmap is used; on failure the fallback drawable's bitmap is used
 * instead. Either way the metadata is rebuilt, pushed to the session and announced with a metadata
 * event, and any error is only logged.
 */
package app.worker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import event.PlayerEvent;

import image.ImageTarget;

public final class ArtworkTarget extends ImageTarget {

    public final PlaybackService player;
    /**
     * This builder is the caller's own instance; artwork is written into it before each build, so
     * any fields set earlier stay in the result.
     */
    public final MediaMetadataCompat.Builder metadata;

    public ArtworkTarget(PlaybackService player, MediaMetadataCompat.Builder metadata) {
        this.player = player;
        this.metadata = metadata;
    }

    @Override
    public final void onReady(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        MediaMetadataCompat.Builder metadata = this.metadata;
        try {
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
            player.session.setMetadata(metadata.build());
            PlayerEvent.send(PlayerEvent.metadata);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void onFailed(Drawable drawable) {
        MediaMetadataCompat.Builder metadata = this.metadata;
        try {
            // The cast assumes the fallback is a BitmapDrawable; any other drawable, or null,
            // throws and is only logged, and the session is then left unchanged.
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, ((BitmapDrawable) drawable).getBitmap());
            player.session.setMetadata(metadata.build());
            PlayerEvent.send(PlayerEvent.metadata);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
}
