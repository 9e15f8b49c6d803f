/*
 * Turns a load analytics callback into a ListenerSet.Event. Only kind is kept, and it picks which
 * single AnalyticsListener method invoke calls.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsLoadEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsLoadEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls T and kind 1 calls m0. Any other value, for example 2 or -1, calls W.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).T();
                return;
            case 1:
                ((AnalyticsListener) obj).m0();
                return;
            default:
                ((AnalyticsListener) obj).W();
                return;
        }
    }
}
