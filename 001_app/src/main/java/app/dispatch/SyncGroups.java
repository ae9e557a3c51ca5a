package app.dispatch;

import android.window.SurfaceSyncGroup;

/** Makes the surface sync group the player view waits on. */
public final class SyncGroups {

    public static SurfaceSyncGroup create() {
        return new SurfaceSyncGroup("player-surface-sync");
    }
}
