package app.dispatch;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.TrackOutput;

import app.engine.MultiHelper;

/** Hands on the SEI messages of a reordering queue by kind; 22: CEA-608/708 caption data to the tracks of a caption reader (MultiHelper kind 9). */
public final class DispatchCallback implements ReorderingBufferQueue.OutputConsumer {
    private final MultiHelper helper;
    private final int kind;

    public DispatchCallback(MultiHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void consume(long presentationTimeUs, ParsableByteArray seiBuffer) {
        if (kind == 22) CeaUtil.consume(presentationTimeUs, seiBuffer, (TrackOutput[]) helper.second);
    }
}
