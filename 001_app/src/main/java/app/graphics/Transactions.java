/*
 * Gives a new, empty SurfaceControl transaction on each call to create().
 */
package app.graphics;

import android.view.SurfaceControl;

/** Makes surface transactions. */
public final class Transactions {

    public static SurfaceControl.Transaction create() {
        return new SurfaceControl.Transaction();
    }
}
