package app.log;

/** Holds the shared {@link Logger} and sets its per-thread tag. */
public abstract class Log2 {

  public static final Logger logger = new Logger(0);

  /** Sets the given {@code tag}, if any, for the current thread and returns the shared logger. */
  public static Logger withTag(String tag) {
    if (tag != null) {
      ((ThreadLocal) logger.tag).set(tag);
    }
    return logger;
  }
}
