/*
 * Moshi model for one ad image layer: url, integer width and height, and a gravity string, all
 * required.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PromoAdPic (
    @Json(name = "url")
    val url: String,

    @Json(name = "width")
    val width: Int,

    @Json(name = "height")
    val height: Int,

    @Json(name = "gravity")
    val gravity: String
)
