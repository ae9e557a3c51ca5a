package com.github.ralmelia.spider.merge.proxy;

import fi.iki.elonen.NanoHTTPD;

/**
 * 代理请求处理器接口
 */
public interface ProxyRoute {
    /**
     * 判断是否可以处理该请求
     * @param uri 请求的路径
     * @return true表示可以处理
     */
    boolean canHandle(String uri);

    /**
     * 处理请求
     * @param session HTTP会话
     * @param uri 请求路径
     * @return 响应
     */
    NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri);
}
