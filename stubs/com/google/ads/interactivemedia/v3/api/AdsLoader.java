// Stand-in for the IMA SDK (AdsLoader) (not served): the loader type.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdsLoadedListener(AdsLoadedListener listener);

  void removeAdsLoadedListener(AdsLoadedListener listener);

  void requestAds(AdsRequest request);

  ImaSdkSettings getSettings();

  void contentComplete();

  void release();

  interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsManagerLoadedEvent event);
  }
}
