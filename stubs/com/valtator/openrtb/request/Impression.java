// Stand-in for the Nimbus ad SDK (com.valtator.openrtb.request.Impression): one ad slot of a bid request.
package com.valtator.openrtb.request;

public class Impression {
  public final String tagid;
  public Banner banner;

  public Impression(String tagid) {
    this.tagid = tagid;
  }
}
