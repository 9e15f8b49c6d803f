/*
 * Turns a format-change analytics callback into a ListenerSet.Event. It keeps only kind, and
 * invoke makes three AnalyticsListener calls in order for each listener.
 */
package app.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsFormatEvent implements ListenerSet.Event {
    public final int kind;

    public AnalyticsFormatEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation, int i) {
        this.kind = i;
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Both branches make three calls and both finish with s. Kind 0 calls h then X, and every
        // other kind calls f then A.
        switch (this.kind) {
            case 0:
                listener.h();
                listener.X();
                listener.s();
                return;
            default:
                listener.f();
                listener.A();
                listener.s();
                return;
        }
    }
}
