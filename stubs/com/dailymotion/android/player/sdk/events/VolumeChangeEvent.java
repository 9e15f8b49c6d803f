// Stand-in for the Dailymotion Android player SDK (com.dailymotion.android.player.sdk.events.VolumeChangeEvent): volume or mute changed.
package com.dailymotion.android.player.sdk.events;

public class VolumeChangeEvent extends PlayerEvent {
  private final boolean muted;

  public VolumeChangeEvent(boolean muted) {
    this.muted = muted;
  }

  public boolean isMuted() {
    return muted;
  }
}
