/*
 * Minimal tree node contract: visitor dispatch, text, and indexed child access bounded by
 * getChildCount.
 */
package com.github.ralmelia.spider.merge.tree;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface ParseNode {

    Object accept(ParseTreeVisitor visitor);
    String getText();
    ParseNode getChild(int i);
    int getChildCount();
}
