package sizing;

/** Sizes, in pixels, of the karaoke line layout. */
public final class LineMetrics {
    public float horizontalMargin;
    public int textHeight;
    public int lineGap;
    public int translationHeight;
}
