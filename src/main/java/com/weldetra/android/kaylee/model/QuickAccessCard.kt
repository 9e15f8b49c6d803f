/*
 * Holds one card: a title, a left image URL with its height and width, a right image URL and a cta
 * link; no field has a default, so all are required.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickAccessCard(
  @Json(name = "title")
  val title: String,
  @Json(name = "left_image_url")
  val leftImageUrl: String,
  @Json(name = "left_image_height")
  val leftImageHeight: Int,
  @Json(name = "left_image_width")
  val leftImageWidth: Int,
  @Json(name = "right_image_url")
  val rightImageUrl: String,
  @Json(name = "cta_link")
  val ctaLink: String
)
