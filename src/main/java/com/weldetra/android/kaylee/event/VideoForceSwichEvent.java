/*
 * Carries one boolean, fixed at construction and exposed unchanged by getForceSwitch.
 */
package com.weldetra.android.kaylee.event;

public final class VideoForceSwichEvent {
  private final boolean forceSwitch;

  public VideoForceSwichEvent(boolean forceSwitch) {
    this.forceSwitch = forceSwitch;
  }

  public final boolean getForceSwitch() {
    return forceSwitch;
  }

}
