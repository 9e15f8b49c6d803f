/*
 * Holds one bar: its height fraction from JSON "percent" and its label from "string".
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
public data class HistogramBarData(
  @Json(name = "percent")
  val height: Float,
  @Json(name = "string")
  val label: String,
)
