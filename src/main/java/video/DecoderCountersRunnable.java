package video;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DecoderCountersRunnable implements Runnable {

  public final DecoderCounters decoderCounters;

  public final VideoRendererEventListener.EventDispatcher dispatcher;

  public final int kind;

  public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher dispatcher,
      DecoderCounters decoderCounters, int kind) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.decoderCounters = decoderCounters;
  }

  @Override public void run() {
    switch (kind) {
      case 0:
      {
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        DecoderCounters decoderCounters = this.decoderCounters;

        // Makes the counters' latest values visible to this thread.
        synchronized (decoderCounters) {
        }

        // The listener is read from dispatcher.b when run executes, not at construction, so it
        // reflects that field at delivery time.
        VideoRendererEventListener listener = dispatcher.b;
        listener.I(decoderCounters);
        break;
      }
      default:
      {
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        DecoderCounters decoderCounters = this.decoderCounters;

        VideoRendererEventListener listener = dispatcher.b;
        // No lock is taken on this path, unlike kind 0.
        listener.c0(decoderCounters);
        break;
      }
    }
  }
}
