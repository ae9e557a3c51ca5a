package app.analytics;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import com.google.common.collect.ImmutableList;

import app.dispatch.PlayerCore;

/** The queue of media periods the analytics collector tracks: all, the first, the latest read, and the playing one. */
public final class MediaPeriodQueue {

    public ImmutableList<MediaPeriodId> entries = ImmutableList.of();
    public MediaPeriodId first;
    public MediaPeriodId latest;
    public MediaPeriodId active;
    public final Timeline.Period period = new Timeline.Period();

    /** The period of the queue that the player plays (by its current period), else the first. */
    public static MediaPeriodId resolve(PlayerCore player, ImmutableList<MediaPeriodId> queue, MediaPeriodId first, Timeline.Period period) {
        Timeline timeline = player.currentTimeline();
        if (timeline.isEmpty()) return null;
        Object uid = timeline.getPeriod(player.player.getCurrentPeriodIndex(), period, true).uid;
        for (MediaPeriodId id : queue) if (id.periodUid.equals(uid)) return id;
        return first;
    }

    /** Forgets the periods the timeline no longer holds. */
    public void refresh(Timeline timeline) {
        ImmutableList.Builder<MediaPeriodId> kept = ImmutableList.builder();
        for (MediaPeriodId id : entries) if (holds(timeline, id)) kept.add(id);
        entries = kept.build();
        if (!holds(timeline, first)) first = null;
        if (!holds(timeline, latest)) latest = null;
        if (!holds(timeline, active)) active = null;
    }

    private static boolean holds(Timeline timeline, MediaPeriodId id) {
        return id != null && timeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET;
    }
}
