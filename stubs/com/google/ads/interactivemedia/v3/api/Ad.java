// Stand-in for the IMA SDK (Ad) (not served): the ad type.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
  String getAdId();

  String getTitle();

  double getDuration();

  String getDescription();

  String getContentType();

  String getAdvertiserName();

  String getCreativeId();

  String getCreativeAdId();

  String getAdSystem();

  AdPodInfo getAdPodInfo();
}
