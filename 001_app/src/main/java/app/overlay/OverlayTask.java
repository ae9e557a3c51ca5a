package app.overlay;

import app.dispatch.OverlayHost;

/** A job for the overlay of a host. */
public final class OverlayTask {

    public final OverlayHost host;

    public OverlayTask(OverlayHost host) {
        this.host = host;
    }
}
