/*
 * Opens a resource packed in the jar through the class loader, failing with FileNotFoundException
 * for an empty or unknown name.
 */
package com.github.ralmelia.spider.merge.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Opens a file packed in the plug-in jar. */
public final class ResourceLoader {

    public static InputStream openResource(String name) throws IOException {
        InputStream in = name.isEmpty() ? null : ResourceLoader.class.getClassLoader().getResourceAsStream(name);
        if (in == null) throw new FileNotFoundException(name);
        return in;
    }
}
