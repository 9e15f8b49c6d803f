/*
 * Top-level response holding ChannelSection entries plus a count limit read from count_limit.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class ChannelSectionResponse : UnStripable(), Serializable {

  @SerializedName("sections")
  var sectionList: ArrayList<ChannelSection> = arrayListOf()

  /**
   * Stays 3 when count_limit is absent from the JSON.
   */
  @SerializedName("count_limit")
  var maxCount: Int = 3

}
