package com.weldetra.android.kaylee.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class for network response as a result of sign up
 */
@JsonClass(generateAdapter = true)
data class RespSignUp(
  @Json(name = "encrypted_token") val token: String,
  @Json(name = "email") val email: String,
  @Json(name = "first_name") val firstName: String,
  @Json(name = "last_name") val lastName: String,
  @Json(name = "birthday") val birthday: Long,
  @Json(name = "pregnancies") val pregnancies: List<RespSignUpPregnancies>,
  @Json(name = "is_premium") val isPremium: Boolean,
  @Json(name = "time_created") val timeCreated: Long,
  @Json(name = "glow_open_time_created") val glowOpenTimeCreated: Long,
  @Json(name = "major") val major: Int,
)
