package com.github.ralmelia.spider.merge.tree;

/**
 * 终端节点接口。
 */
public interface TerminalNode extends ParseNode {
    // 继承 ParseNode 的所有方法：accept, getText, getChild, getChildCount
}
