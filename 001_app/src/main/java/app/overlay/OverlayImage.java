package app.overlay;

import android.graphics.Bitmap;

/** An image drawn over the video. */
public final class OverlayImage {

    public final Bitmap bitmap;

    public OverlayImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
