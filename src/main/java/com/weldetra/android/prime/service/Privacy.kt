/*
 * Gson-mapped privacy setting holding the personalized-ads opt-out flag, which defaults to false.
 */
package com.weldetra.android.prime.service

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

public class Privacy : UnStripable() {
  @SerializedName("opt_out_personalized_ads")
  public var optOutPersonalizedAds: Boolean = false
}
