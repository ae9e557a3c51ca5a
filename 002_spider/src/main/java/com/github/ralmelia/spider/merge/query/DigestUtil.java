package com.github.ralmelia.spider.merge.query;

/** Address helpers of the WebDAV backup. */
public final class DigestUtil {

    /** A file's address in a folder whose address ends with "/". */
    public static String combinePath(String folder, String name) {
        return folder + name.replace(" ", "%20");
    }
}
