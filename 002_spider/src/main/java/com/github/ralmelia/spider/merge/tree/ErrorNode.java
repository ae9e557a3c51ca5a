/*
 * Error-marking leaf built on TokenWrapper; accept returns null without calling the visitor, so
 * visitors never reach error nodes.
 */
package com.github.ralmelia.spider.merge.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;
import org.antlr.v4.runtime.Token;

/**
 * 错误节点 — 不支持访问者模式。
 */
public final class ErrorNode extends TokenWrapper {

    public ErrorNode(Token token) {
        super(token);
    }

    @Override
    public final Object accept(ParseTreeVisitor visitor) {
        return null;
    }
}
