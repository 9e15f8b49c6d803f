// Stand-in for the Nimbus ad SDK (com.valtator.request.NimbusResponse): a winning bid.
package com.valtator.request;

import com.valtator.openrtb.response.BidResponse;

public class NimbusResponse {
  public final BidResponse bid;

  public NimbusResponse(BidResponse bid) {
    this.bid = bid;
  }
}
