/*
 * Holds one recommended registry entry parsed by Gson, and keys missing from the JSON keep these
 * defaults because the class has a no-argument constructor.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RecommendRegistryData: UnStripable(), Serializable {
  // registry item data
  @SerializedName("channel_type") var channelType: Int = 0
  @SerializedName("channel_name") var channelName: String = ""
  @SerializedName("title") var title: String = ""
  @SerializedName("goods") var productList: List<ProductItem> = emptyList()
}
