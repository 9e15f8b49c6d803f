// Stand-in for the IMA SDK (AdProgressInfo) (not served): an ad's time and duration in seconds.
package com.google.ads.interactivemedia.v3.api;

public class AdProgressInfo {
  private final double currentTime;
  private final double duration;

  public AdProgressInfo(double currentTime, double duration) {
    this.currentTime = currentTime;
    this.duration = duration;
  }

  public double getCurrentTime() {
    return currentTime;
  }

  public double getDuration() {
    return duration;
  }
}
