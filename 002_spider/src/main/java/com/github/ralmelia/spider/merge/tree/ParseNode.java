package com.github.ralmelia.spider.merge.tree;

import com.github.ralmelia.spider.merge.parser.ParserContext;

public interface ParseNode {

    Object accept(ParserContext visitor);
    String getText();
    ParseNode getChild(int i);
    int getChildCount();
}
