package app.audio;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/** Hands an audio renderer's events to its listener. */
public final class AudioEvents {

    public final AudioRendererEventListener listener;

    public AudioEvents(AudioRendererEventListener listener) {
        this.listener = listener;
    }
}
