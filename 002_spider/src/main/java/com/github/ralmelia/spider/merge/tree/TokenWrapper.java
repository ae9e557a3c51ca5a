package com.github.ralmelia.spider.merge.tree;

import com.github.ralmelia.spider.merge.parser.ParserContext;
import com.github.ralmelia.spider.merge.grammar.Operand;

/**
 * 终端节点实现 — 只包含一个 Token，不支持访问者模式。
 */
public class TokenWrapper implements TokenNode {

    public Operand token;

    public TokenWrapper(Operand token) {
        this.token = token;
    }

    @Override
    public Object accept(ParserContext visitor) {
        return null;
    }

    @Override
    public final Operand getToken() {
        return token;
    }

    @Override
    public final String getText() {
        return token.getText();
    }

    // 终端节点没有子节点
    @Override
    public ParseNode getChild(int i) {
        return null;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public final String toString() {
        return token.getType() == -1 ? "<EOF>" : token.getText();
    }
}
