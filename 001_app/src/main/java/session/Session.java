package session;

import fi.iki.elonen.NanoHTTPD;

/** The app's session: the local server other devices push to, and the target it serves. */
public final class Session {

    public NanoHTTPD server;
    public Object target;
}
