package app.worker;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import event.PlayerEvent;

import image.ImageTarget;

public final class ArtworkTarget extends ImageTarget {

    public final PlaybackService player;
    public final android.support.v4.media.h metadata;

    public ArtworkTarget(PlaybackService player, android.support.v4.media.h metadata) {
        this.player = player;
        this.metadata = metadata;
    }

    @Override
    public final void onReady(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        android.support.v4.media.h metadata = this.metadata;
        try {
            metadata.t("android.media.metadata.ART", bitmap);
            player.session.R(new MediaMetadataCompat((Bundle) metadata.n));
            PlayerEvent.send(PlayerEvent.metadata);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onFailed(Drawable drawable) {
        android.support.v4.media.h metadata = this.metadata;
        try {
            metadata.t("android.media.metadata.ART", ((BitmapDrawable) drawable).getBitmap());
            player.session.R(new MediaMetadataCompat((Bundle) metadata.n));
            PlayerEvent.send(PlayerEvent.metadata);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
