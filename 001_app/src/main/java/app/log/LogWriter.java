package app.log;

/** Backend that {@link app.log.LogRecord#logLines} writes lines to. */
public interface LogWriter {

  /** Writes a single line at the given {@code level} with the given {@code tag}. */
  void write(int level, String tag, String line);
}
