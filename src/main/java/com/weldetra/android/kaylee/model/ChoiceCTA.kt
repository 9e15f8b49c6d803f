/*
 * Holds three required texts and a URL; Moshi codegen handles it through ChoiceCTAJsonAdapter,
 * also when it is nested inside Choice.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChoiceCTA(
    @Json(name = "text_vote") val textVote: String,
    @Json(name = "text_claim") val textClaim: String,
    @Json(name = "text_claimed") val textClaimed: String,
    @Json(name = "url") val url: String
)
