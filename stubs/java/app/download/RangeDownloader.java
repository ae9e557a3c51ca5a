// Stands in for the range downloader of the video downloader (not served): the size of the whole file, and the
// end of the download once every range is done.
package app.download;

public class RangeDownloader {

    public long totalSize;
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
