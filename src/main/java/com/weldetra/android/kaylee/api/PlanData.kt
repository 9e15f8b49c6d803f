/*
 * Holds plan details whose four fields are all nullable, so any of them may be absent or JSON
 * null.
 */
package com.weldetra.android.kaylee.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanData(
  @Json(name = "breakdown") val breakdown: Boolean?,
  @Json(name = "is_lifetime") val isLifeTime: Boolean?,
  @Json(name = "months") val months: Int?,
  @Json(name = "product_id") val productId: String?
)
