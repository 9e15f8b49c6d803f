// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.adsession.video.VideoEvents): the video events of a
// session; no measurement service runs here, so they are only kept.
package com.iab.omid.library.nativo.adsession.video;

import com.iab.omid.library.nativo.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

public final class VideoEvents {
  private final AdSession adSession;
  final List<String> events = new ArrayList<>();

  private VideoEvents(AdSession adSession) {
    this.adSession = adSession;
  }

  public static VideoEvents createVideoEvents(AdSession adSession) {
    return new VideoEvents(adSession);
  }

  private void event(String name) {
    events.add(name);
  }

  public void start(float duration, float mediaPlayerVolume) {
    event("start");
  }

  public void firstQuartile() {
    event("firstQuartile");
  }

  public void midpoint() {
    event("midpoint");
  }

  public void thirdQuartile() {
    event("thirdQuartile");
  }

  public void complete() {
    event("complete");
  }

  public void pause() {
    event("pause");
  }

  public void resume() {
    event("resume");
  }

  public void skipped() {
    event("skipped");
  }

  public void volumeChange(float mediaPlayerVolume) {
    event("volumeChange");
  }

  public void playerStateChange(PlayerState playerState) {
    event("playerStateChange");
  }
}
