package extract;

/** Content from which nothing could be extracted. */
public class ExtractException extends Exception {

    public ExtractException(String message) {
        super(message);
    }
}
