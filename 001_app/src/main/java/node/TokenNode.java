package node;

import token.Token;

/** A token that stands as a node of the document. */
public class TokenNode extends Token {
}
