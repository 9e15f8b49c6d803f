/*
 * Holds a curve chart's color string and its points, mapped by Moshi from the JSON keys "color"
 * and "data".
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurveChartData(
    @Json(name = "color") val color: String,
    @Json(name = "data") val points: List<CurveChartPoint>
) : BaseRNGPTChartData()
