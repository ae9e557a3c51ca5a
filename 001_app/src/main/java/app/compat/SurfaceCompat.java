/*
 * Passes a surface transaction to a window's attached surface control so it is applied with the
 * next drawn frame; needs API 33.
 */
package app.compat;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/** Surface calls of newer Android versions. */
public final class SurfaceCompat {

    public static void applyOnDraw(AttachedSurfaceControl control, SurfaceControl.Transaction transaction) {
        control.applyTransactionOnDraw(transaction);
    }
}
