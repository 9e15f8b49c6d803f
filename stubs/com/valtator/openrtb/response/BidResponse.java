// Stand-in for the Nimbus ad SDK (com.valtator.openrtb.response.BidResponse): the fields of a winning bid.
package com.valtator.openrtb.response;

public class BidResponse {
  public String type;
  public String auction_id;
  public int bid_in_cents;
  public int width;
  public int height;
  public String placement_id;
  public String crid;
}
