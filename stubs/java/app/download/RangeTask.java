// Stands in for a range task of the video downloader (not served): one byte range of a download, the index it
// has among the ranges, and the tracker of the whole download (second: which ranges are done, fourth: the downloader).
package app.download;

import app.common.Tuple;

public final class RangeTask {

    public final Tuple tracker;
    public final int rangeIndex;
    public final String range;

    public RangeTask(Tuple tracker, int rangeIndex, String range) {
        this.tracker = tracker;
        this.rangeIndex = rangeIndex;
        this.range = range;
    }
}
