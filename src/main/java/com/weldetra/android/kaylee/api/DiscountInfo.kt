/*
 * Holds a discount read from the JSON keys discount, campaign, time_begin and time_end, all four
 * required and non-null.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfo(
  @Json(name = "discount") val discount: Int,
  @Json(name = "campaign") val campaign: String,
  @Json(name = "time_begin") val timeBegin: Long,
  @Json(name = "time_end") val timeEnd: Long
)
