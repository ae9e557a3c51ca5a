/*
 * Carries a renderer's new input format, its decoder-reuse evaluation and its event time to each
 * analytics listener. invoke does not read kind, so every event reaches listeners as
 * onVideoInputFormatChanged.
 */
package app.analytics;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** The event of a renderer's new input format, told to each analytics listener (kind 1: video). */
public final class FormatEvent implements ListenerSet.Event<AnalyticsListener> {

    private final AnalyticsListener.EventTime eventTime;
    private final Format format;
    private final DecoderReuseEvaluation reuse;
    public final int kind;

    public FormatEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation reuse, int kind) {
        this.eventTime = eventTime;
        this.format = format;
        this.reuse = reuse;
        this.kind = kind;
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onVideoInputFormatChanged(eventTime, format, reuse);
    }
}
