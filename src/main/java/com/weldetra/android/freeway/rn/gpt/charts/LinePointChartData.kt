/*
 * Holds a line chart's fractional values, the line's colour string, the index of the marked point
 * and that point's colour; the JSON key current_color fills currentColor.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinePointChartData(
    @Json(name = "data")
    val data: List<Float>,
    @Json(name = "color")
    val color: String,
    @Json(name = "current")
    val current: Int,
    @Json(name = "current_color")
    val currentColor: String
) : BaseRNGPTChartData()
