/*
 * Moshi model for a promo link with a required numeric type and an android_url string.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PromoAdLink (
    @Json(name = "type")
    val type: Int,

    @Json(name = "android_url")
    val url: String
)
