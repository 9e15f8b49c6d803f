/*
 * Holds an ad request configuration read from JSON by a generated Moshi adapter, and turns it into
 * Google AdSize and Amazon DTBAdSize arrays. A non-empty adSizeArray set in code takes priority
 * over the JSON sizes, and a medium rectangle is the fallback when neither gives a size.
 */
package com.weldetra.android.ads

import androidx.annotation.Keep

import com.amazon.device.ads.DTBAdSize
import com.weldetra.android.ads.rest.GlowAdSize
import com.google.android.gms.ads.AdSize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AdRequestConfig
constructor(
  @Json(name = "uuid") val uuid: String,
  @Json(name = "ad_unit_id") val adUnitId: String,
  @Json(name = "ad_sizes") val adSizes: List<GlowAdSize>,
  @Json(name = "aps_ad_size") val apsAdSize: GlowAdSize?,
  @Json(name = "aps_slot_uuid") val apsSlotUUID: String?,
  @Json(name = "refresh_interval") val refreshInterval: Int,
  @Json(name = "nativo_section_url") var nativoSectionUrl: String? = null,
  @Json(name = "native_ads_only") val nativeAdsOnly: Boolean = false,
  @Json(name = "nimbus_ad_sizes") val nimbusAdsSizes: List<GlowAdSize>? = listOf(),
  @Json(name = "nimbus_position") val nimbusPosition: String? = ""
) {
  var adSizeArray: Array<AdSize>? = null
  @Json(name = "targeting_map") var targetingMap: Map<String, String>? = null
  var testDeviceArray: Array<String>? = null

  // With adSizeArray null and adSizes [300x250, 320x50], this gives two AdSize values; if both are
  // empty, it gives only MEDIUM_RECTANGLE.
  val adSize: Array<AdSize>
    get() = if (adSizeArray.isNullOrEmpty()) {
      if (adSizes.isNotEmpty()) {
        adSizes.map { AdSize(it.width, it.height) }.toTypedArray()
      } else {
        val adSize: AdSize =
          AdSize.MEDIUM_RECTANGLE
        arrayOf(adSize)
      }
    } else {
      adSizeArray!!  // checked not null above
    }

  // Always returns exactly one size, passing apsSlotUUID through even when null and using medium
  // rectangle dimensions when apsAdSize is missing.
  fun dtbAdSizes(): Array<DTBAdSize> {
    return if (apsAdSize == null) {
      val adSize: AdSize =
        AdSize.MEDIUM_RECTANGLE
      arrayOf(DTBAdSize(adSize.width, adSize.height, apsSlotUUID))
    } else {
      arrayOf(DTBAdSize(apsAdSize.width, apsAdSize.height, apsSlotUUID))
    }
  }
}
