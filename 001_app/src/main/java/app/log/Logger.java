package app.log;

/** The shared logger of {@link Log2}; {@code tag} holds the tag that {@link Log2#withTag} sets for each thread. */
public final class Logger {

  public final int kind;
  public final Object tag = new ThreadLocal<String>();

  public Logger(int kind) {
    this.kind = kind;
  }
}
