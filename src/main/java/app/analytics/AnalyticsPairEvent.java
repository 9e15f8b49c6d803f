/*
 * Turns an analytics callback carrying two long values into a ListenerSet.Event. Only kind
 * survives into invoke.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsPairEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsPairEvent(AnalyticsListener.EventTime eventTime, int value, long firstValue, long secondValue, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls M, and every other kind calls u. The stored arguments never reach the
        // listener.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).M();
                return;
            default:
                ((AnalyticsListener) obj).u();
                return;
        }
    }
}
