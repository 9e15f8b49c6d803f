/*
 * Runnable that passes a long captured at construction to E on the dispatcher's b field, so a late
 * run still reports the value from when it was made.
 */
package media.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class AudioPositionTask implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final long positionUs;

    public AudioPositionTask(AudioRendererEventListener.EventDispatcher eventDispatcher, long j) {
        this.dispatcher = eventDispatcher;
        this.positionUs = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.b.E(this.positionUs);
    }
}
