// Stand-in for the IMA SDK (AdsManagerLoadedEvent) (not served): the loaded event type.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
  AdsManager getAdsManager();

  Object getUserRequestContext();
}
