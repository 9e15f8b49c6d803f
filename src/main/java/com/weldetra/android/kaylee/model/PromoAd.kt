/*
 * Moshi model of a promo ad. The id, type, image layers, background list and link are required.
 * Title and cta fall back to an empty PromoRichText when their keys are absent.
 */
package com.weldetra.android.kaylee.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PromoAd (
  @Json(name = "id")
  val id: Long,

  @Json(name = "type")
  val type: Int,

  @Json(name = "layer_images")
  val images: List<PromoAdPic>,

  @Json(name = "background")
  val background: List<String>,

  @Json(name = "link")
  val link: PromoAdLink,

  @Json(name = "title")
  val title: PromoRichText = PromoRichText(),

  @Json(name = "cta")
  val cta: PromoRichText = PromoRichText()
)
