/*
 * Delivers one of three load events to a single listener as a Runnable, chosen by eventType. 0
 * calls r, 1 calls g0, and every other value calls o. Each call gets the dispatcher's window index
 * and media period id plus the stored load info and media load data. Unlike LoadErrorRunnable, it
 * carries no exception or cancelled flag.
 */
package app.media.source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class LoadEventRunnable implements Runnable {
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final int eventType;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        eventType = i;
        dispatcher = eventDispatcher;
        listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = eventType;
        MediaLoadData data = mediaLoadData;
        LoadEventInfo info = loadEventInfo;
        MediaSourceEventListener mediaSourceEventListener = listener;
        MediaSourceEventListener.EventDispatcher eventDispatcher = dispatcher;
        // Any eventType other than 0 or 1, negatives included, falls through to default, so an
        // unexpected code calls o rather than failing.
        switch (i) {
            case 0:
                mediaSourceEventListener.r(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, info, data);
                return;
            case 1:
                mediaSourceEventListener.g0(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, info, data);
                return;
            default:
                mediaSourceEventListener.o(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, info, data);
                return;
        }
    }
}
