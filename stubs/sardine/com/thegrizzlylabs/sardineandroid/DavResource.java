// Stand-in for sardine-android's DavResource (not served by a registry): one entry of a PROPFIND reply.
package com.thegrizzlylabs.sardineandroid;

import java.net.URI;
import java.util.Date;

public class DavResource {
    private final String href;
    private final boolean directory;
    private final Date modified;

    public DavResource(String href, boolean directory, Date modified) {
        this.href = href;
        this.directory = directory;
        this.modified = modified;
    }

    public boolean isDirectory() {
        return directory;
    }

    /** The last path segment, decoded. */
    public String getName() {
        String path = URI.create(href).getPath();
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Date getModified() {
        return modified;
    }
}
