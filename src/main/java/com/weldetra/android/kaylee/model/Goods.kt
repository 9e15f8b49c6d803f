/*
 * Describes a goods listing with engagement counts, sponsorship flags, display text and its items.
 * Every field carries matching Gson and Moshi names, so either parser reads the same JSON.
 * Defaults cover most fields, so an absent key leaves an empty string, zero, false or an empty
 * array. The exceptions are showSponsoredTag and placement, which default to null.
 */
package com.weldetra.android.kaylee.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Goods {

    @SerializedName("count_likes")
    @Json(name = "count_likes")
    var countLikes: Int = 0

    @SerializedName("count_replies")
    @Json(name = "count_replies")
    var countReplies: Int = 0

    @SerializedName("liked")
    @Json(name = "liked")
    var liked: Boolean = false

    @SerializedName("review_topic_id")
    @Json(name = "review_topic_id")
    var reviewTopicId: Long = 0L

    /**
     * Unlike the other keys this one is camelCase, and it is a nullable Int, not a Boolean like
     * sponsored.
     */
    @SerializedName("showSponsoredTag")
    @Json(name = "showSponsoredTag")
    var showSponsoredTag: Int? = null

    @SerializedName("sponsored")
    @Json(name = "sponsored")
    var sponsored: Boolean = false

    @SerializedName("placement")
    @Json(name = "placement")
    var placement: String? = null


    /**
     * The property is named uuid, but the JSON key is goods_uuid.
     */
    @SerializedName("goods_uuid")
    @Json(name = "goods_uuid")
    var uuid: String = ""

    @SerializedName("title")
    @Json(name = "title")
    var title: String = ""

    @SerializedName("description")
    @Json(name = "description")
    var description: String = ""

    @SerializedName("main_image")
    @Json(name = "main_image")
    var mainImage: String = ""

    @SerializedName("brand")
    @Json(name = "brand")
    var brand: String? = ""

    /**
     * An Array, not a List, so equality compares references unless contentEquals is used.
     */
    @SerializedName("goods_items")
    @Json(name = "goods_items")
    var goodsItems: Array<GoodsItem> = emptyArray()

    @SerializedName("br_item_uuid")
    @Json(name = "br_item_uuid")
    var brItemUuid: String = ""
}
