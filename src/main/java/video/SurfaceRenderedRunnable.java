/*
 * Runnable that passes a timestamp and a surface to the video listener in the dispatcher's b
 * through G, timestamp first. It reads the listener only when run executes.
 */
package video;

import android.view.Surface;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class SurfaceRenderedRunnable implements Runnable {

  public final VideoRendererEventListener.EventDispatcher dispatcher;

  /**
   * Held as Object although the constructor accepts only a Surface; it reaches G unchanged.
   */
  public final Object surface;

  public final long timestamp;

  public SurfaceRenderedRunnable(VideoRendererEventListener.EventDispatcher dispatcher, Surface surface,
      long timestamp) {
    this.dispatcher = dispatcher;
    this.surface = surface;
    this.timestamp = timestamp;
  }

  @Override public void run() {
    VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
    Object surface = this.surface;
    long timestamp = this.timestamp;

    VideoRendererEventListener listener = dispatcher.b;
    // Argument order differs from the constructor, which takes the surface before the timestamp.
    listener.G(timestamp, surface);
  }
}
