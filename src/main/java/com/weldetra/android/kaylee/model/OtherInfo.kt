/*
 * Moshi model for an object holding one optional has_lgp boolean.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtherInfo(
    @Json(name = "has_lgp")
    val hasLGP: Boolean?
)
