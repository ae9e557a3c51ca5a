package com.github.ralmelia.spider.merge.pan;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.merge.util.FileUtil;

/**
 * 解码辅助工具。
 * 用于将解码后的字符串追加到 StringBuilder 中。
 */
public final class DecodeAppender {

    /**
     * 解码字节数组得到字符串，
     * 追加到 sb 后返回 sb.toString()
     */
    public static String appendDecoded(byte[] cipher, byte[] key, StringBuilder sb) {
        sb.append(FileUtil.xorDecode(cipher, key));
        return sb.toString();
    }

    /** Appends the decoded text and then the value to sb; returns sb.toString(). */
    public static String append(byte[] cipher, byte[] key, StringBuilder sb, Object value) {
        sb.append(FileUtil.xorDecode(cipher, key)).append(value);
        return sb.toString();
    }

    /** Appends the decoded text and the error's message to sb and logs it. */
    public static void logError(byte[] cipher, byte[] key, StringBuilder sb, Throwable error) {
        SpiderDebug.log(append(cipher, key, sb, error.getMessage()));
    }
}
