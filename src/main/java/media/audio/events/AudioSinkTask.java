/*
 * Runnable that captures an int and two longs and, when run, hands them to k0 on the dispatcher's
 * b field in field order: bufferSize, bufferSizeMs, writtenDurationMs.
 */
package media.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioSinkTask implements Runnable {
    public final int bufferSize;
    public final long bufferSizeMs;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final long writtenDurationMs;

    /**
     * The two longs must keep this order; swapping them at a call site puts each value in the
     * other's slot of k0.
     */
    public AudioSinkTask(AudioRendererEventListener.EventDispatcher eventDispatcher, int i, long j, long j2) {
        this.dispatcher = eventDispatcher;
        this.bufferSize = i;
        this.bufferSizeMs = j;
        this.writtenDurationMs = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.bufferSize;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        long j = this.bufferSizeMs;
        long j2 = this.writtenDurationMs;
        // getClass() throws NullPointerException on a null dispatcher before the listener is
        // reached.
        eventDispatcher.getClass();
        int sdkInt = Util.a;
        eventDispatcher.b.k0(i, j, j2);
    }
}
