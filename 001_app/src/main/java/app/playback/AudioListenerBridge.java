package app.playback;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** Hands a renderer's events to its output listener. */
public final class AudioListenerBridge {

    public final VideoRendererEventListener output;

    public AudioListenerBridge(VideoRendererEventListener output) {
        this.output = output;
    }
}
