/*
 * Groups Channel entries under a section name; both fields start empty, not null, when their keys
 * are absent.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class ChannelSection : UnStripable(), Serializable {

  /**
   * Read from the JSON key section, so the Kotlin name differs from the wire name.
   */
  @SerializedName("section")
  var name: String = ""

  @SerializedName("channels")
  var channelsList: ArrayList<Channel> = arrayListOf()

}
