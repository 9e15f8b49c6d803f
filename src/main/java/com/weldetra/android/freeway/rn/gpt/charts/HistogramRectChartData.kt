/*
 * Holds the gradient color strings and the list of rectangle items for a rect histogram, read from
 * the JSON keys "colors" and "items".
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class HistogramRectChartData(
    @Json(name = "colors")
    val colors: List<String>,
    @Json(name = "items")
    val bars: List<HistogramRectData>) : BaseRNGPTChartData()
