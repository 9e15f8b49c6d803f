/*
 * Icon-pattern chart data holding a list of icon columns, which JSON stores under the key data.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.weldetra.android.freeway.rn.gpt.BaseRNGPTChartData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconPatternChartData(
    @Json(name = "data") val columns: List<IconItemColumn>,
) : BaseRNGPTChartData()
