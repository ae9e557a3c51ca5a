package com.github.ralmelia.spider.merge.tree;

import com.github.ralmelia.spider.merge.grammar.Operand;

public interface TokenNode extends ParseNode {
    Operand getToken();
}
