/*
 * A labelled list of icon items; the label's JSON key is string, not label.
 */
package com.weldetra.android.freeway.rn.gpt.charts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IconItemColumn(
    @Json(name = "items") val items: List<IconItem>,
    @Json(name = "string") val label: String,
)
