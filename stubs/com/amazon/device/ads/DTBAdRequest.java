// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.DTBAdRequest): a bid request for the set sizes. The
// stand-in has no ad server: every request ends in no-fill. k and j are the SDK's static cache
// (last response, and whether it holds one) that the app clears.
package com.amazon.device.ads;

import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
  public static DTBAdResponse k;
  public static boolean j;

  private List<DTBAdSize> sizes;

  public void setSizes(DTBAdSize... sizes) {
    this.sizes = Arrays.asList(sizes);
  }

  public void loadAd(DTBAdCallback callback) {
    callback.onFailure(new AdError("No ad fill"));
  }
}
