package com.github.ralmelia.spider.merge.tree;

import com.github.ralmelia.spider.merge.parser.ParserContext;
import com.github.ralmelia.spider.merge.grammar.Operand;

/**
 * 错误节点 — 不支持访问者模式。
 */
public final class ErrorNode extends TokenWrapper {

    public ErrorNode(Operand token) {
        super(token);
    }

    @Override
    public final Object accept(ParserContext visitor) {
        return null;
    }
}
