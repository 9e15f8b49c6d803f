/*
 * Pairs one chart column's list of bar segments with its label text.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarColumn(
  @Json(name = "percent") val bars: List<BarBlock>,
  @Json(name = "string") val label: String,
)
