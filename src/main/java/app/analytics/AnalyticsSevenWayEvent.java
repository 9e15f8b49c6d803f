/*
 * Turns one of seven analytics callbacks into a ListenerSet.Event. kind alone decides which
 * AnalyticsListener method invoke calls on each listener.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsSevenWayEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsSevenWayEvent(AnalyticsListener.EventTime eventTime, int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0 to 5 map one-to-one onto e0, L, i, r0, E and d0. Kind 6 and any value outside 0
        // to 5, including negatives, reach the default and call r.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).e0();
                return;
            case 1:
                ((AnalyticsListener) obj).L();
                return;
            case 2:
                ((AnalyticsListener) obj).i();
                return;
            case 3:
                ((AnalyticsListener) obj).r0();
                return;
            case 4:
                ((AnalyticsListener) obj).E();
                return;
            case 5:
                ((AnalyticsListener) obj).d0();
                return;
            default:
                ((AnalyticsListener) obj).r();
                return;
        }
    }
}
