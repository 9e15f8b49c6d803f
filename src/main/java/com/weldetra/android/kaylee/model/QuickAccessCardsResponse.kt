/*
 * Holds the list of quick-access cards and a web link string, both required in JSON.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessCardsResponse(
  @Json(name = "cards")
  val cards: List<QuickAccessCard>,
  @Json(name = "amazon_web_link")
  val amazonWebLink: String
)
