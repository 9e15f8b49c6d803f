/*
 * Holds the registry section's content and settings as Gson parses them, and keys missing from the
 * JSON keep these defaults.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RegistryData: UnStripable(), Serializable {
  // registry data
  @SerializedName("registered") var registered: Int = 0
  @SerializedName("headline") var headline: String = ""
  @SerializedName("header_img") var headImage: String = ""
  @SerializedName("registries") val registries: List<Registry> = emptyList()
  @SerializedName("type") var type: Int = 0
  /**
   * Defaults to 2,592,000, which is thirty days counted in seconds.
   */
  @SerializedName("interval") var intervalSec: Long = 30 * 24 * 3600L
  @SerializedName("last_dismiss") var lastDismissSec: Long = 0
  @SerializedName("babyreg_page_ab") var babyregPageAb: Int = 50

  @SerializedName("product_recommendation_section")
  val productRmdSection: ProductRmdSection = ProductRmdSection()
  /**
   * Defaults to three values when the key is absent.
   */
  @SerializedName("forecast_abc")
  var forecastAbc: IntArray = intArrayOf(0, 1, 1)

}
