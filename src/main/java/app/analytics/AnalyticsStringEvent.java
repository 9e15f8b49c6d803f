/*
 * Turns a string-carrying analytics callback into a ListenerSet.Event, keeping only kind.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsStringEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsStringEvent(AnalyticsListener.EventTime eventTime, String str, int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls j0, and any other kind calls p0.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).j0();
                return;
            default:
                ((AnalyticsListener) obj).p0();
                return;
        }
    }
}
