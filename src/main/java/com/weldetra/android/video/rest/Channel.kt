/*
 * Gson-mapped channel with a name, an icon string and its list of VideoTopic entries.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class Channel : UnStripable(), Serializable {

  @SerializedName("name")
  var name: String = ""

  @SerializedName("icon")
  var icon: String = ""

  @SerializedName("videos")
  var videoList = arrayListOf<VideoTopic>()


  /**
   * Channels count as equal when names match; icon and videoList are ignored, and equals() itself
   * is not overridden.
   */
  fun equalTo(other: Channel): Boolean {
    return this.name == other.name
  }

}
