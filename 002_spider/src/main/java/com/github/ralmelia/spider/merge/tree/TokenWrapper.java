/*
 * Leaf that takes its text from the wrapped Token and reports zero children; ErrorNode extends it.
 */
package com.github.ralmelia.spider.merge.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.Token;

/**
 * 终端节点实现 — 只包含一个 Token，不支持访问者模式。
 */
public class TokenWrapper implements TokenNode {

    /**
     * Public and non-final, so it can be replaced after construction; getText and toString
     * dereference it and throw on null.
     */
    public Token token;

    public TokenWrapper(Token token) {
        this.token = token;
    }

    @Override
    public Object accept(ParseTreeVisitor visitor) {
        return null;
    }

    @Override
    public final Token getToken() {
        return token;
    }

    @Override
    public final String getText() {
        return token.getText();
    }

    // 终端节点没有子节点
    @Override
    public ParseNode getChild(int i) {
        // Any index, even a negative one, gives null rather than an exception.
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final String toString() {
        // The end-of-file token prints as <EOF> instead of its text; all other tokens print their
        // text.
        return token.getType() == Token.EOF ? "<EOF>" : token.getText();
    }
}
