/*
 * Holds the personalized-ads opt-out flag that Gson reads from the "opt_out_personalized_ads" key.
 */
package com.weldetra.android.prime.service;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public final class Privacy extends UnStripable {

  /**
   * Defaults to false, so a missing key reads as not opted out.
   */
  @SerializedName("opt_out_personalized_ads")
  private boolean optOutPersonalizedAds;

  public final boolean getOptOutPersonalizedAds() {
    return optOutPersonalizedAds;
  }

  public final void setOptOutPersonalizedAds(boolean optOutPersonalizedAds) {
    this.optOutPersonalizedAds = optOutPersonalizedAds;
  }

}
