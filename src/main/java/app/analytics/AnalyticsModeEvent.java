/*
 * Turns an analytics callback into a ListenerSet.Event whose kind is fixed by which constructor
 * built it, not passed in.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsModeEvent implements ListenerSet.Event {
    public final int kind;

    /**
     * This (int, long) argument order always sets kind 0, so invoke calls R.
     */
    public AnalyticsModeEvent(AnalyticsListener.EventTime eventTime, int value, long amount) {
        this.kind = 0;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) obj).R();
                return;
            default:
                ((AnalyticsListener) obj).G();
                return;
        }
    }

    /**
     * This (long, int) argument order always sets kind 1, so invoke takes the default and calls G.
     */
    public AnalyticsModeEvent(AnalyticsListener.EventTime eventTime, long amount, int value) {
        this.kind = 1;
    }
}
