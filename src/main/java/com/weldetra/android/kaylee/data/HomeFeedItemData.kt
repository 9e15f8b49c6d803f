/*
 * Gson-mapped, Serializable feed item made of a type string that defaults to empty, an untyped
 * JsonObject payload, and an optional subtype, name, grouping flag (default false) and text color
 * array.
 */
package com.weldetra.android.kaylee.data

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HomeFeedItemData : UnStripable(), Serializable {

  @SerializedName("type")
  var type: String = ""

  @SerializedName("data")
  var data: JsonObject? = null

  @SerializedName("subtype")
  var subtype: String? = null

  @SerializedName("name")
  var name: String? = null

  @SerializedName("can_be_grouped")
  var canBeGrouped: Boolean? = false

  @SerializedName("text_colors")
  var textColors: IntArray? = null

}
