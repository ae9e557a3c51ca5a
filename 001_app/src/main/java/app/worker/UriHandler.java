/*
 * Contract for components that claim URIs through accepts, fetch content for a URI string, and can
 * be stopped or released.
 */
package app.worker;

import android.net.Uri;

import error.FetchException;

import extract.ExtractException;

import java.io.IOException;

public interface UriHandler {

    void release();

    boolean accepts(Uri uri);

    String fetch(String uri) throws ExtractException, FetchException, IOException, InterruptedException;

    void stop();
}
