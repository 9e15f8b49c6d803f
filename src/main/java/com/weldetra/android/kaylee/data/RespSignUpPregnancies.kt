package com.weldetra.android.kaylee.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Model class for network response as a result of sign up
 */
@JsonClass(generateAdapter = true)
data class RespSignUpPregnancies(
  @Json(name = "due_date") val dueDate: Long,
)
