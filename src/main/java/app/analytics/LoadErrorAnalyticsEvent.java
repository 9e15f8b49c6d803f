/*
 * Turns a load-error analytics callback into a ListenerSet.Event. The constructor keeps none of
 * its arguments, so every instance behaves the same.
 */
package app.analytics;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class LoadErrorAnalyticsEvent implements ListenerSet.Event {

    public LoadErrorAnalyticsEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    /**
     * Each listener gets Z, whatever error or cancel flag was passed at construction.
     */
    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).Z();
    }
}
