package app.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch.SurfaceListener;

/** The surface of a 360° video view, its texture and the players drawing on it (DispatchRunnable 21 releases them). */
public final class SurfaceManager {

    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
}
