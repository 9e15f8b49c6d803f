/*
 * Turns an analytics callback into a ListenerSet.Event keyed by kind. invoke casts the listener to
 * AnalyticsListener and makes one call, or two calls for kind 3.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsFourWayEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsFourWayEvent(AnalyticsListener.EventTime eventTime, int value, int kind) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 0, 1 and 2 each make one call. Kind 3 makes two, and kind 4 or any other value
        // reaches the default and calls I.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).J();
                return;
            case 1:
                ((AnalyticsListener) obj).Q();
                return;
            case 2:
                ((AnalyticsListener) obj).b0();
                return;
            case 3:
                // Kind 3 is the only branch that calls two methods, g then t, on the same
                // listener.
                AnalyticsListener listener = (AnalyticsListener) obj;
                listener.g();
                listener.t();
                return;
            default:
                ((AnalyticsListener) obj).I();
                return;
        }
    }
}
