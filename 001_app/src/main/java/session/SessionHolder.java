package session;

/** Holds the app's one session. */
public final class SessionHolder {

    public static final Session instance = new Session();
}
