package app.context;

/** A key type that {@link app.compat.CompatBridge} implements; the code calls none of its members, so it declares none. */
public interface ContextKey {
}
