// Stand-in for the Nimbus ad SDK (com.valtator.request.NimbusRequest): an OpenRTB bid request for one placement
// (request is the OpenRTB request; configureViewability names the partner that measures viewability).
package com.valtator.request;

import com.valtator.openrtb.request.BidRequest;
import com.valtator.openrtb.request.Impression;

public class NimbusRequest {
  public final BidRequest request;

  public NimbusRequest(String position) {
    request = new BidRequest(new Impression[] {new Impression(position)});
  }

  public NimbusRequest configureViewability(String partnerName, String partnerVersion) {
    request.ext.put("omidpn", partnerName);
    request.ext.put("omidpv", partnerVersion);
    return this;
  }
}
