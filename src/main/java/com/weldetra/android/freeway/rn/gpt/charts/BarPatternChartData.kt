/*
 * Holds a bar pattern chart's colour string, alpha, corner radius, minimum bar height and columns,
 * read from JSON through a Moshi-generated adapter.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarPatternChartData(
  @Json(name = "color") val color: String,
  @Json(name = "alpha") val alpha: Float,
  @Json(name = "radius") val radius: Float,
  @Json(name = "barMin") val barMin: Float,
  @Json(name = "data") val columns: List<BarColumn>,
) : BaseRNGPTChartData()
