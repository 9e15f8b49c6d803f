// Stand-in for the Nimbus ad SDK (com.valtator.lineitem.GoogleDynamicPrice): applyDynamicPrice puts a Nimbus bid into a
// Google Ad Manager request as custom targeting (na_id: the auction, na_bid: the price keyword
// of its band in the mapping, na_size: the ad size), so a Nimbus line item can win.
package com.valtator.lineitem;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.valtator.openrtb.response.BidResponse;
import com.valtator.request.NimbusResponse;

public final class GoogleDynamicPrice {
  private GoogleDynamicPrice() {}

  public static void applyDynamicPrice(AdManagerAdRequest.Builder builder, NimbusResponse response,
      LinearPriceMapping mapping) {
    BidResponse bid = response.bid;
    builder.addCustomTargeting("na_id", bid.auction_id);
    builder.addCustomTargeting("na_bid", mapping.priceKeyword(bid.bid_in_cents));
    builder.addCustomTargeting("na_size", bid.width + "x" + bid.height);
  }
}
