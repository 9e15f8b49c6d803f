/*
 * Captures one load error so it can be delivered to a single listener later, on whatever thread
 * runs it. The load info, media load data, IOException and cancelled flag are fixed at
 * construction. The window index and media period id come from the dispatcher, and all six values
 * go to l0 on the listener.
 */
package app.media.source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class LoadErrorRunnable implements Runnable {
    public final boolean cancelled;
    public final IOException exception;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadErrorRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCancelled) {
        dispatcher = eventDispatcher;
        listener = mediaSourceEventListener;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        exception = error;
        cancelled = wasCancelled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // windowIndex and mediaPeriodId are read from the dispatcher when run() executes, not when
        // the runnable was built.
        listener.l0(dispatcher.windowIndex, dispatcher.mediaPeriodId, loadEventInfo, mediaLoadData, exception, cancelled);
    }
}
