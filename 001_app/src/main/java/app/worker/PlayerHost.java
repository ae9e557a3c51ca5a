package app.worker;

import app.dispatch.PlayerCore;

/** What the player screen plays with: its player core (the entries among them). */
public final class PlayerHost {

    public final PlayerCore core;

    public PlayerHost(PlayerCore core) {
        this.core = core;
    }
}
