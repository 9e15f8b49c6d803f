package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Coordinates are in percentage of height
 */
@JsonClass(generateAdapter = true)
data class BarBlock(
  @Json(name = "start") val start: Float,
  @Json(name = "end") val end: Float,
)
