/*
 * Holds histogram bar chart settings read from JSON: a list of color strings, the topRadius,
 * bottomRadius, barWidth and barMin floats, and the bars themselves, taken from the key "data".
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistogramBarChartData(
    @Json(name = "colors") val colors: List<String>,
    @Json(name = "topRadius") val topRadius: Float,
    @Json(name = "bottomRadius") val bottomRadius: Float,
    @Json(name = "barWidth") val barWidth: Float,
    @Json(name = "barMin") val barMin: Float,
    @Json(name = "data") val bars: List<HistogramBarData>
) : BaseRNGPTChartData()
