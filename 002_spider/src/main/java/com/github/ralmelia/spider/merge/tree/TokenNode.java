/*
 * A parse node that also exposes the single ANTLR Token it wraps.
 */
package com.github.ralmelia.spider.merge.tree;

import org.antlr.v4.runtime.Token;

public interface TokenNode extends ParseNode {
    Token getToken();
}
