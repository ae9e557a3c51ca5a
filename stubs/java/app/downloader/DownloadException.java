// Stands in for the video downloader's error (not served).
package app.downloader;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
