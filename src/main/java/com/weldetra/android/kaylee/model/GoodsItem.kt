/*
 * Mutable holder for one item's JSON fields, each bound to the same snake_case key for both Gson
 * and Moshi. Any key missing from the input leaves its default of 0 or an empty string.
 */
package com.weldetra.android.kaylee.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GoodsItem {
    @SerializedName("channel_type")
    @Json(name = "channel_type")
    var channelType = 0

    @SerializedName("price")
    @Json(name = "price")
    var price = 0

    /**
     * Read from goods_item_uuid, which is a different key from the goods_uuid key that fills
     * goodsUuid.
     */
    @SerializedName("goods_item_uuid")
    @Json(name = "goods_item_uuid")
    var uuid = ""

    @SerializedName("cta_text")
    @Json(name = "cta_text")
    var ctaText: String = ""

    @SerializedName("currency_code")
    @Json(name = "currency_code")
    var currencyCode: String = ""

    @SerializedName("currency_symbol")
    @Json(name = "currency_symbol")
    var currencySymbol: String = ""

    @SerializedName("goods_uuid")
    @Json(name = "goods_uuid")
    var goodsUuid: String = ""

    @SerializedName("link")
    @Json(name = "link")
    var link: String = ""
}
