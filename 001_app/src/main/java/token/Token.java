package token;

/** A token of a document. */
public class Token {
}
