/*
 * Draws each image at the top of the view, one after another from the left edge, then draws the
 * label to their right.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** The view over the video: a label and the renderer's images, side by side. */
public final class OverlayView extends View {

    public String label;
    public final OverlayRenderer renderer = new OverlayRenderer(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        // The images are drawn in the HashMap's iteration order, which need not follow their place
        // numbers.
        for (OverlayImage image : renderer.state.images.entries.values()) {
            canvas.drawBitmap(image.bitmap, x, 0, paint);
            x += image.bitmap.getWidth();
        }
        // Putting the baseline at the text size brings the label's top close to the view's top
        // edge.
        if (label != null) canvas.drawText(label, x, paint.getTextSize(), paint);
    }
}
