// Stand-in for the Nimbus ad SDK (com.valtator.request.NimbusResponse): a winning bid (a).
package com.valtator.request;

import com.valtator.openrtb.response.BidResponse;

public class NimbusResponse {
  public final BidResponse a;

  public NimbusResponse(BidResponse bid) {
    this.a = bid;
  }
}
