/*
 * Callbacks that receive rule contexts on token reads and errors, and TokenWrapper leaves on
 * visits.
 */
package com.github.ralmelia.spider.merge.tree;

import org.antlr.v4.runtime.ParserRuleContext;

public interface NodeListener {
    void onTokenRead(ParserRuleContext node);
    void onNodeVisit(TokenWrapper wrapper);
    void onTokenError(ParserRuleContext node);
}
