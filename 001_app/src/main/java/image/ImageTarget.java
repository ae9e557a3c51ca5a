package image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Glide's target for a loaded bitmap: onReady with the bitmap, onFailed with the error drawable. */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    public abstract void onReady(Object bitmap);

    public abstract void onFailed(Drawable error);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onReady(resource);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        onFailed(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
