/*
 * Holds one ad slot's tag, slot size and aps_slot_uuid strings, each empty rather than null when
 * the JSON omits it.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class AdsItem : UnStripable(), Serializable {

  @SerializedName("tag")
  var tag: String = ""

  @SerializedName("slot_size")
  var slotSize: String = ""

  @SerializedName("aps_slot_uuid")
  var apsSlotUUID: String = ""

}
