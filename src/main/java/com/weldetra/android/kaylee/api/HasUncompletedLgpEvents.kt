/*
 * Wraps one required, non-null boolean read from the has_uncompleted_lgp_events key.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HasUncompletedLgpEvents(
  @Json(name = "has_uncompleted_lgp_events") val hasUncompletedLgpEvents: Boolean
)
