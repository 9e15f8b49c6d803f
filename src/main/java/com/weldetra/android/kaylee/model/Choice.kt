/*
 * Describes one choice with a float percentage, a claimed flag and a nested ChoiceCTA; Moshi
 * codegen reads and writes it through ChoiceJsonAdapter, which requires every field.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Choice(
    @Json(name = "id") val id: String,
    @Json(name = "icon") val icon: String,
    @Json(name = "name") val name: String,
    @Json(name = "percentage") val percentage: Float,
    @Json(name = "is_claimed") val isClaimed: Boolean,
    @Json(name = "cta") val cta: ChoiceCTA
)
