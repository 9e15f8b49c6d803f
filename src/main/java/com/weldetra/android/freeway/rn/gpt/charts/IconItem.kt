/*
 * Pairs an icon string with a float position read from the JSON key percent.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconItem(
    @Json(name = "percent") val pos: Float,
    @Json(name = "icon") val icon: String,
)
