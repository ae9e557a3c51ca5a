package error;

/** An entry that does not have the form its reader expects. */
public class FormatException extends Exception {

    public FormatException(String message) {
        super(message);
    }
}
