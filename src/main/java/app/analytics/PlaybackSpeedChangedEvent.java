/*
 * Turns a playback-speed analytics callback into a ListenerSet.Event that calls H on each
 * listener. The speed is not kept.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackSpeedChangedEvent implements ListenerSet.Event {

    public PlaybackSpeedChangedEvent(AnalyticsListener.EventTime eventTime, float speed) {
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).H();
    }
}
