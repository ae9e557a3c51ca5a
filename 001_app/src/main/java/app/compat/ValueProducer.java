package app.compat;

/** Gives the value that {@code SuspendResultStore} keeps. */
public interface ValueProducer {

    Object produce();
}
