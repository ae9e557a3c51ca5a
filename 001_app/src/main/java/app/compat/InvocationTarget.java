package app.compat;

/** The receiver that {@code SuspendWrapper} hands to the wrapped function. */
public interface InvocationTarget {
}
