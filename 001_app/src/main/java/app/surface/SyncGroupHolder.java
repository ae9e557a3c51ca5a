package app.surface;

import android.window.SurfaceSyncGroup;

/** Holds the surface sync group of the player view's surface. */
public final class SyncGroupHolder {

    public SurfaceSyncGroup syncGroup;
}
