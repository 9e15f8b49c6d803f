/*
 * Holds a baby registry summary read from JSON. Each property is mapped to its snake_case key for
 * both Gson and Moshi, and JsonClass turns on Moshi's generated adapter. The counts cover items,
 * purchases and setup progress. The timestamp field is a Long.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.model.Goods
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When goods_list is absent, the Moshi adapter falls back to the constructor default, an empty
 * list.
 */
@JsonClass(generateAdapter = true)
class BabyRegistry(
  @SerializedName("br_uuid")
  @Json(name = "br_uuid")
  var brUuid: String,
  @SerializedName("items_count")
  @Json(name = "items_count")
  var itemsCount: Int,
  @SerializedName("purchases_count")
  @Json(name = "purchases_count")
  var purchasesCount: Int,
  @SerializedName("purchases_latest_ts")
  @Json(name = "purchases_latest_ts")
  var purchasesLatestTs: Long,
  @SerializedName("setup_finished")
  @Json(name = "setup_finished")
  var setupFinished: Int,
  @SerializedName("setup_todo")
  @Json(name = "setup_todo")
  var setupTodo: Int,
  @SerializedName("setup_total")
  @Json(name = "setup_total")
  var setupTotal: Int,
  @SerializedName("goods_list")
  @Json(name = "goods_list")
  var goodsList: List<Goods> = emptyList()
)
