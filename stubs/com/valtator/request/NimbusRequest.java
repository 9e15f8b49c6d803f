// Stand-in for the Nimbus ad SDK (com.valtator.request.NimbusRequest): an OpenRTB bid request for one placement
// (a is the request; a(name, version) names the partner that measures viewability).
package com.valtator.request;

import com.valtator.openrtb.request.BidRequest;
import com.valtator.openrtb.request.Impression;

public class NimbusRequest {
  public final BidRequest a;

  public NimbusRequest(String position) {
    a = new BidRequest(new Impression[] {new Impression(position)});
  }

  public NimbusRequest a(String partnerName, String partnerVersion) {
    a.ext.put("omidpn", partnerName);
    a.ext.put("omidpv", partnerVersion);
    return this;
  }
}
