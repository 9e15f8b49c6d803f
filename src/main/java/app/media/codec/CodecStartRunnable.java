/*
 * Wraps MediaCodec.start() in a Runnable, so the codec starts on whichever thread runs it.
 */
package app.media.codec;

import android.media.MediaCodec;

public final class CodecStartRunnable implements Runnable {
    public final MediaCodec codec;

    public CodecStartRunnable(MediaCodec mediaCodec) {
        codec = mediaCodec;
    }

    @Override // java.lang.Runnable
    public final void run() {
        codec.start();
    }
}
