package com.github.ralmelia.spider.merge.tree;

import com.github.ralmelia.spider.merge.grammar.Node;

public interface NodeListener {
    void onTokenRead(Node node);
    void onNodeVisit(TokenWrapper wrapper);
    void onTokenError(Node node);
}
