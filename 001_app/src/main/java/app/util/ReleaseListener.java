package app.util;

/** Told once an audio track has been released. */
public interface ReleaseListener {

    void onReleased();
}
