package error;

/** An address whose content could not be fetched. */
public class FetchException extends Exception {

    public FetchException(String message) {
        super(message);
    }
}
