/*
 * Turns one analytics callback into a ListenerSet.Event. The event stores only kind, and invoke
 * casts each listener to AnalyticsListener and calls the method that kind selects.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsBooleanEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsBooleanEvent(AnalyticsListener.EventTime eventTime, boolean flag, int value, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls a. Every other value, not only 1, falls to the default and calls f0.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).a();
                return;
            default:
                ((AnalyticsListener) obj).f0();
                return;
        }
    }
}
