// Stand-in for the missing part of the Nativo ad SDK (net.sydalor.sdk.ntvutils.NtvAutoPlaySettings): a video ad's autoplay settings
// from its JSON ("autoplaySettings"): mode, playbackMode (1 = play on tap) and the visible
// fraction that starts playback.
package net.sydalor.sdk.ntvutils;

import org.json.JSONObject;

public class NtvAutoPlaySettings {
  private final int mode;
  private final int playbackMode;
  private final double visibilityThreshold;

  public NtvAutoPlaySettings(JSONObject json) {
    JSONObject settings = json == null ? new JSONObject() : json;
    mode = settings.optInt("mode", 0);
    playbackMode = settings.optInt("playbackMode", 0);
    visibilityThreshold = settings.optDouble("visibilityThreshold", 0.5);
  }

  public int getMode() {
    return mode;
  }

  public int getPlaybackMode() {
    return playbackMode;
  }

  public double getVisibilityThreshold() {
    return visibilityThreshold;
  }
}
