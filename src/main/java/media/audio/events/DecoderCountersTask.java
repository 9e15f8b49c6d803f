/*
 * Runnable that hands one DecoderCounters object to the dispatcher's b field, calling O for kind 0
 * and l for any other kind. Only the kind 0 path takes the counters' lock first.
 */
package media.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class DecoderCountersTask implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters decoderCounters;

    /**
     * Arguments come as dispatcher, counters, kind; the kind picks which listener method receives
     * the counters.
     */
    public DecoderCountersTask(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.decoderCounters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DecoderCounters decoderCounters = this.decoderCounters;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch (i) {
            case 0:
                // getClass() throws NullPointerException on a null dispatcher before the counters'
                // lock is taken.
                eventDispatcher.getClass();
                // Synchronizes with the counters' writers before they are handed on.
                synchronized (decoderCounters) {
                }
                eventDispatcher.b.O(decoderCounters);
                return;
            // Every kind other than 0, not only 1, ends here and passes the counters on without
            // locking them.
            default:
                eventDispatcher.getClass();
                eventDispatcher.b.l(decoderCounters);
                return;
        }
    }
}
