// Stand-in for the IMA SDK (AdsManager) (not served): the manager type (the stand-in's loader never hands one out).
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface AdsManager {
  void init();

  void init(AdsRenderingSettings settings);

  void start();

  void pause();

  void resume();

  void skip();

  void destroy();

  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdEventListener(AdEvent.AdEventListener listener);

  void removeAdEventListener(AdEvent.AdEventListener listener);

  AdProgressInfo getAdProgressInfo();

  List<Float> getAdCuePoints();

  Ad getCurrentAd();
}
