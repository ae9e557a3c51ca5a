// Stands in for the listener of the m3u8 library's video transform (not served; its transformer is native code).
package com.jeffmony.m3u8library.listener;

public interface IVideoTransformListener {
}
