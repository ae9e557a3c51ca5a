package app.log;

/** Logging settings: level, enabled flag, writer and tag. */
public final class LogRecord {

  public int level;
  public boolean enabled;
  public LogWriter writer;
  public String tag;

  public LogRecord() {}

  /** Copy constructor. */
  public LogRecord(LogRecord other) {
    this.level = other.level;
    this.enabled = other.enabled;
    this.writer = other.writer;
    this.tag = other.tag;
  }

  /** Logs a message to possibly multiple lines at the specified {@code level}. */
  public void logLines(final int level, final String tag, final String message) {
    final String separator = System.getProperty("line.separator");
    final String[] lines = message.split(separator);
    for (int i = 0, len = lines.length; i < len; ++i) {
      final String line = "\u2502 " + lines[i];
      writer.write(level, tag, line);
    }
  }
}
