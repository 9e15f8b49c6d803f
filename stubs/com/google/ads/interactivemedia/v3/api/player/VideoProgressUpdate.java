// Stand-in for the IMA SDK (VideoProgressUpdate) (not served): a playback position and duration.
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {
  public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1L, -1L);

  private final long currentTimeMs;
  private final long durationMs;

  public VideoProgressUpdate(long currentTimeMs, long durationMs) {
    this.currentTimeMs = currentTimeMs;
    this.durationMs = durationMs;
  }

  public long getCurrentTimeMs() {
    return currentTimeMs;
  }

  public long getDurationMs() {
    return durationMs;
  }

  public float getCurrentTime() {
    return currentTimeMs / 1000f;
  }

  public float getDuration() {
    return durationMs / 1000f;
  }
}
