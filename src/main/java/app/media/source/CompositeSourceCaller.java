/*
 * Adapts a CompositeMediaSource to the MediaSourceCaller callback. When a source reports a new
 * Timeline, it passes the id stored at construction, that source and the timeline to y on the
 * composite, so every refresh arrives tagged with its id.
 */
package app.media.source;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public final class CompositeSourceCaller implements MediaSource.MediaSourceCaller {
    public final CompositeMediaSource compositeSource;
    public final Object periodId;

    public CompositeSourceCaller(CompositeMediaSource compositeMediaSource, Object obj) {
        compositeSource = compositeMediaSource;
        periodId = obj;
    }

    @Override // com.google.android.exoplayer2.source.MediaSource.MediaSourceCaller
    public final void onSourceInfoRefreshed(MediaSource mediaSource, Timeline timeline) {
        compositeSource.y(periodId, mediaSource, timeline);
    }
}
