package app.overlay;

/** An item of the overlay: its place and, once loaded, its image. */
public interface OverlayItem {

    int index();

    OverlayImage image();
}
