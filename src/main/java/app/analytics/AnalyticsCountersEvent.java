/*
 * Turns a decoder-counters analytics callback into a ListenerSet.Event. Only kind is stored, and
 * invoke uses it to pick a fixed pair of AnalyticsListener calls made in a set order.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCountersEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsCountersEvent(int i, AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Kinds 0 and 2 both end with m, while kind 1 and the default both end with w. Any kind
        // other than 0, 1 or 2, such as 5 or -1, takes the default pair F then w.
        switch (this.kind) {
            case 0:
                listener.k();
                listener.m();
                return;
            case 1:
                listener.S();
                listener.w();
                return;
            case 2:
                listener.p();
                listener.m();
                return;
            default:
                listener.F();
                listener.w();
                return;
        }
    }
}
