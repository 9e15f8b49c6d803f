/*
 * Runnable shared by audio and video decoder events, holding its dispatcher as Object. Kind 0
 * casts it to the audio EventDispatcher and calls N on its b field; any other kind casts it to the
 * video EventDispatcher and calls j0. A kind that does not match the dispatcher's real type fails
 * with ClassCastException when run.
 */
package media.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RendererEventTask implements Runnable {
    public final int kind;
    public final String decoderName;
    public final long initializationDurationMs;
    public final long initializedTimestampMs;
    public final Object dispatcher;

    /**
     * Arguments come as dispatcher, decoder name, two longs, then kind; the first long is stored
     * as the initialized timestamp and the second as the duration.
     */
    public RendererEventTask(Object obj, String str, long j, long j2, int i) {
        this.kind = i;
        this.dispatcher = obj;
        this.decoderName = str;
        this.initializedTimestampMs = j;
        this.initializationDurationMs = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt;
        int i = this.kind;
        Object obj = this.dispatcher;
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) obj;
                // Both listener calls take the two longs before the decoder name, the reverse of
                // the constructor's order.
                eventDispatcher.b.N(this.initializedTimestampMs, this.initializationDurationMs, this.decoderName);
                return;
            default:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) obj;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher2.b;
                String str = this.decoderName;
                long j = this.initializedTimestampMs;
                long j2 = this.initializationDurationMs;
                sdkInt = Util.a;
                videoRendererEventListener.j0(j, j2, str);
                return;
        }
    }
}
