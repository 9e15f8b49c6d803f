/*
 * Runnable that delivers an Exception to the dispatcher's b field: kind 0 calls B and any other
 * kind calls f0. Both branches call getClass() on the dispatcher first, so a null dispatcher
 * throws before delivery.
 */
package media.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class ExceptionEventTask implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    /**
     * Arguments come as dispatcher, exception, kind, while the fields store kind first.
     */
    public ExceptionEventTask(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.exception = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        Exception exc = this.exception;
        switch (i) {
            case 0:
                eventDispatcher.getClass();
                eventDispatcher.b.B(exc);
                return;
            default:
                eventDispatcher.getClass();
                eventDispatcher.b.f0(exc);
                return;
        }
    }
}
