// Stands in for the m3u8 library's video process manager (not served; it turns an m3u8 download into one file with
// native code): c(listener) hands it a transform listener, which this stand-in keeps and does nothing more with.
package com.jeffmony.m3u8library;

import com.jeffmony.m3u8library.listener.IVideoTransformListener;

public final class VideoProcessManager {

    public static volatile IVideoTransformListener listener;

    public static void c(IVideoTransformListener transformListener) {
        listener = transformListener;
    }
}
