// Stand-in for the IMA SDK (AdPodInfo) (not served): the ad pod type.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
  int getAdPosition();

  int getTotalAds();

  int getPodIndex();
}
