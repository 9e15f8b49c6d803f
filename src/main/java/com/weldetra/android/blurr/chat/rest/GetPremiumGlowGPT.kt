/*
 * Moshi model for the premium endpoint's single nullable success flag, read through a generated
 * adapter.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetPremiumGlowGPT(
    @Json(name = "success") val success: Boolean?
)
