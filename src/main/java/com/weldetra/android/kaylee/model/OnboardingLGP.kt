/*
 * Holds four values read from JSON by OnboardingLGPJsonAdapter. All are non-null, so a missing or
 * null key makes parsing throw.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingLGP(
  @Json(name = "group_desc") val groupDesc: String,
  @Json(name = "group_id") val groupId: Int,
  @Json(name = "other_info") val otherInfo: OtherInfo,
  @Json(name = "test_id") val testId: String
)
