// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.DTBAdCallback).
package com.amazon.device.ads;

public interface DTBAdCallback {
  void onSuccess(DTBAdResponse adResponse);

  void onFailure(AdError adError);
}
