/*
 * Holds one purchase channel for a registry product, filled by Gson from the snake_case keys in
 * its annotations. Keys missing from the JSON leave the defaults of zero, false or empty string.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets lists of it travel inside ProductWithChannels in fragment arguments.
 */
class ChannelProduct :  UnStripable(), Serializable {
    @SerializedName("channel_type")
    val channelType: Int = 0
    @SerializedName("need_create_registry_first")
    val needCreateRegistryFirst: Boolean = false
    @SerializedName("title")
    val title: String = ""
    @SerializedName("main_image")
    val mainImage: String = ""
    @SerializedName("channel_icon")
    val icon: String = ""
    @SerializedName("currency_symbol")
    val currencySymbol: String = ""
    /**
     * The fragment formats this number together with currencySymbol to build the row's price text.
     */
    @SerializedName("price")
    val price: Long = 0
    @SerializedName("channel_title")
    val channelTitle: String = ""
    @SerializedName("add_to_baby_registry_link")
    val addToBabyRegistryLink: String = ""
    @SerializedName("create_baby_registry_link")
    val createBabyRegistryLink: String = ""
    @SerializedName("product_detail_link")
    val productDetailLink: String = ""
}
