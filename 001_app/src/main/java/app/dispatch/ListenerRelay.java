package app.dispatch;

/** Forwards a media source's events to the listener of its registration. */
public final class ListenerRelay {

    public final Registration registration;

    public ListenerRelay(Registration registration) {
        this.registration = registration;
    }

    public static final class Registration {

        public final Object listener;

        public Registration(Object listener) {
            this.listener = listener;
        }
    }
}
