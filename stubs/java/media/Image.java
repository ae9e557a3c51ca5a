// Stands in for the stream-extractor library's image (not served): a URL with its height, width
// and resolution level (4 unknown, 3 low, 2 medium, 1 high), as FormatHelper builds it.
package media;

public final class Image {
    public final String url;
    public final int height;
    public final int width;
    public final int resolutionLevel;

    public Image(String url, int height, int width, int resolutionLevel) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.resolutionLevel = resolutionLevel;
    }
}
