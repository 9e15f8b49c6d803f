/*
 * Describes one registry card, parsed by Gson from the named JSON keys. channelType and popular
 * have private setters and the rest are vals, so after parsing only Gson, which writes fields
 * reflectively, sets them. Keys that are absent keep the empty defaults.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Registry: UnStripable(), Serializable {
  // registry item data
  @SerializedName("channel_type") var channelType: Int = 0
    private set
  @SerializedName("brand") val brand: String = ""
  @SerializedName("content") val content: String = ""
  @SerializedName("logo") val logo: String = ""
  @SerializedName("popular") var popular: Int = 0
    private set
  @SerializedName("popular_badge") val popularBadge: String = ""
  @SerializedName("promo_lines") val promoteLines: List<PromoLine> = emptyList()
  @SerializedName("ratings") val ratings: Rating = Rating()
  @SerializedName("reviews") val reviews: List<Review> = emptyList()
  @SerializedName("action") val action: Action = Action()
  @SerializedName("image") val image: String = ""
}
