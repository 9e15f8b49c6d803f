// Stand-in for the IMA SDK (AdsRenderingSettings) (not served): how ads would be shown.
package com.google.ads.interactivemedia.v3.api;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This is a class made with new here; in the IMA SDK it is an interface made by ImaSdkFactory.
 */
public class AdsRenderingSettings {
  private Set<UiElement> uiElements = new HashSet<>();
  private double playAdsAfterTime = -1;

  public Set<UiElement> getUiElements() {
    return Collections.unmodifiableSet(uiElements);
  }

  public void setUiElements(Set<UiElement> uiElements) {
    this.uiElements = new HashSet<>(uiElements);
  }

  public double getPlayAdsAfterTime() {
    return playAdsAfterTime;
  }

  public void setPlayAdsAfterTime(double seconds) {
    this.playAdsAfterTime = seconds;
  }
}
