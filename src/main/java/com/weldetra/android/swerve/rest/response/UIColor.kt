/*
 * Holds six color strings (start, end, iOS and Android backgrounds, price and highlight) that Gson
 * maps from JSON; unlike the other response types here, it does not extend UnStripable.
 */
package com.weldetra.android.swerve.rest.response

import com.google.gson.annotations.SerializedName

data class UIColor(
  @SerializedName("start_color")
  val startColor: String,
  @SerializedName("end_color")
  val endColor: String,
  @SerializedName("bg_color_ios")
  val bgColorIOS: String,
  @SerializedName("bg_color_android")
  val bgColorAndroid: String,
  @SerializedName("price_color")
  val priceColor: String,
  @SerializedName("highlight_color")
  val highlightColor: String
)
