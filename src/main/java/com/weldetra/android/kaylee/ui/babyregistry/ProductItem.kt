/*
 * Gson-mapped product shown by ProductItemAdapter, with its title, main image, optional popular
 * badge, action label styling and the per-channel offers that set its price.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProductItem : UnStripable(), Serializable {

    /**
     * These counts can be read anywhere but can be assigned only inside this class.
     */
    @SerializedName("count_likes")
    var countLikes = 0
        private set

    @SerializedName("count_replies")
    var countReplies = 0
        private set

    @SerializedName("goods_uuid")
    val uuid: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("main_image")
    val mainImage: String = ""

    @SerializedName("popular_badge")
    val popularBadge: String = ""

    @SerializedName("action")
    val action: Action = Action()

    /**
     * Read from "goods_list". One entry gives a single price and several give a range.
     */
    @SerializedName("goods_list")
    val channelList: List<ChannelProduct> = emptyList()

}
