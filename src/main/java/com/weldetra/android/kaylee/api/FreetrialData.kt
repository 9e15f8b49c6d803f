/*
 * Holds the free-trial response: group and plan may be null or absent, while discount_info and
 * freetrial_days are required.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreetrialData(
  @Json(name = "group") val group: String?,
  @Json(name = "plan") val plan: PlanData?,
  @Json(name = "discount_info") val discountInfo: DiscountInfo,
  @Json(name = "freetrial_days") val freetrialDays: Int
) {
  companion object
}
