// Stand-in for the Nimbus ad SDK (com.valtator.openrtb.request.BidRequest): an OpenRTB bid request.
package com.valtator.openrtb.request;

import java.util.HashMap;
import java.util.Map;

public class BidRequest {
  public final Impression[] imp;
  public final Map<String, String> ext = new HashMap<>();

  public BidRequest(Impression[] imp) {
    this.imp = imp;
  }
}
