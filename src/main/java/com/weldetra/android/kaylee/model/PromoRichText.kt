/*
 * Holds promo text as a color, plain and HTML variants and a list of background strings, each
 * taking a default when absent from JSON.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PromoRichText(
    @Json(name = "color") val color: String = "#FFFFFF",
    @Json(name = "plain") val plain: String = "",
    @Json(name = "html") val html: String = "",
    @Json(name = "background") val background: List<String> = listOf(),
)
