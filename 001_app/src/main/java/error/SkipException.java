package error;

/** An entry that its reader leaves out. */
public class SkipException extends Exception {
}
