/*
 * Ad settings mapped by Gson from snake_case keys: a random range, start and interval numbers, and
 * three strings; it implements Serializable.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class AdsInfo : UnStripable(), Serializable {

  @SerializedName("views_random_range")
  var viewsRandomRange: Int = 0

  /**
   * Defaults to 10000 (the underscore only groups digits) when the JSON lacks the key, since Gson
   * keeps initialised values.
   */
  @SerializedName("start")
  var start: Int = 1_0000

  @SerializedName("interval")
  var interval: Int = 1_0000

  /**
   * Each string field here defaults to empty rather than null.
   */
  @SerializedName("tag_url")
  var tagUrl: String = ""

  @SerializedName("ad_unit_full_video")
  var adUnitFullVideo: String = ""

  @SerializedName("section_url_full_video")
  var sectionUrlFullVideo: String = ""

}
