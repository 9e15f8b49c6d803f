// Stand-in for the Amazon Publisher Services (APS) ads SDK (com.amazon.device.ads.DTBAdResponse): a bid; the stand-in never gets one
// (every request ends in no-fill), so its fields stay empty.
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public class DTBAdResponse {
  String impressionUrl;
  String bidId;
  String crid;
  final Map<String, String> videoCustomParams = new HashMap<>();
  final Map<String, String> targeting = new HashMap<>();

  DTBAdResponse() {}

  public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
    return videoCustomParams;
  }

  public String getImpressionUrl() {
    return impressionUrl;
  }

  public String getBidId() {
    return bidId;
  }

  public String getCrid() {
    return crid;
  }
}
