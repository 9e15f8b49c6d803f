/*
 * Gson maps snake_case JSON keys onto a discount window (timeBegin to timeEnd), its discount value
 * and an optional campaign.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class DiscountInfo(
  @SerializedName("time_begin") val timeBegin: Long,
  @SerializedName("time_end") val timeEnd: Long,
  @SerializedName("discount") val discount: Int,
  @SerializedName("campaign") val campaign: String?
) : UnStripable()
