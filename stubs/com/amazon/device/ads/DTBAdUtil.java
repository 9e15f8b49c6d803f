// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.DTBAdUtil): builds a Google Ad Manager request that
// carries an APS bid (its custom targeting). The stand-in's bids are never filled, so a response
// here has no targeting and the request is a plain one.
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public final class DTBAdUtil {
  public static final DTBAdUtil INSTANCE = new DTBAdUtil();

  private DTBAdUtil() {}

  public AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
    AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
    for (java.util.Map.Entry<String, String> e : response.targeting.entrySet()) {
      builder.addCustomTargeting(e.getKey(), e.getValue());
    }
    return builder;
  }
}
