package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurveChartPoint(
    @Json(name = "percent") val pos: Float,
    @Json(name = "string") val label: String,
    @Json(name = "isCurrent") val highlight: Boolean = false
)
