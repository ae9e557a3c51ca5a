// Stand-in for the sardine-android WebDAV client (not served by a registry): the members WebDavClient calls.
package com.thegrizzlylabs.sardineandroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface Sardine {

    void setCredentials(String username, String password, boolean isPreemptive);

    boolean exists(String url) throws IOException;

    void createDirectory(String url) throws IOException;

    List<DavResource> list(String url) throws IOException;

    void put(String url, File localFile, String contentType, boolean expectContinue) throws IOException;

    InputStream get(String url) throws IOException;
}
