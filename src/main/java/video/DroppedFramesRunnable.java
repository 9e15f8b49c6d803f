/*
 * Runnable that reports a dropped-frame count and an interval in milliseconds to the video
 * listener in the dispatcher's b. Which constructor is used fixes kind, and kind picks the
 * listener call: kind 0 calls P and kind 1 calls W, both taking count first and interval second.
 */
package video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DroppedFramesRunnable implements Runnable {

  public final int kind;

  public final int droppedFrameCount;

  public final long droppedFramesAccumulationIntervalMs;

  public final VideoRendererEventListener.EventDispatcher dispatcher;

  /**
   * The int-then-long order selects kind 1, e.g. (d, 5, 1000L) later calls W(5, 1000).
   */
  public DroppedFramesRunnable(VideoRendererEventListener.EventDispatcher dispatcher,
      int droppedFrameCount, long elapsedMs) {
    kind = 1;
    this.dispatcher = dispatcher;
    this.droppedFrameCount = droppedFrameCount;
    this.droppedFramesAccumulationIntervalMs = elapsedMs;
  }

  /**
   * The long-then-int order selects kind 0, e.g. (d, 1000L, 5) later calls P(5, 1000). Two plain
   * int arguments would match both constructors ambiguously, so the long must be typed as long.
   */
  public DroppedFramesRunnable(VideoRendererEventListener.EventDispatcher dispatcher, long elapsedMs,
      int droppedFrameCount) {
    kind = 0;
    this.dispatcher = dispatcher;
    this.droppedFramesAccumulationIntervalMs = elapsedMs;
    this.droppedFrameCount = droppedFrameCount;
  }

  @Override public void run() {
    switch (kind) {
      case 0:
      {
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        final int droppedFrameCount = this.droppedFrameCount;
        final long droppedFramesAccumulationIntervalMs = this.droppedFramesAccumulationIntervalMs;

        VideoRendererEventListener listener = dispatcher.b;
        listener.P(droppedFrameCount, droppedFramesAccumulationIntervalMs);
        break;
      }
      default:
      {
        VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        final int droppedFrameCount = this.droppedFrameCount;
        final long droppedFramesAccumulationIntervalMs = this.droppedFramesAccumulationIntervalMs;

        VideoRendererEventListener listener = dispatcher.b;
        listener.W(droppedFrameCount, droppedFramesAccumulationIntervalMs);
        break;
      }
    }
  }
}
