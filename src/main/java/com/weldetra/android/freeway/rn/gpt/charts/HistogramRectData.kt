/*
 * One histogram bar: colour indices stacked top to bottom, plus its label text.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistogramRectData(
    @Json(name = "data") val data: List<Int>,
    @Json(name = "label") val label: String
)
