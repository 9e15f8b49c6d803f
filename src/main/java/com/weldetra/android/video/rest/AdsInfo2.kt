/*
 * Groups three optional ad configs read by Gson: companion and inline AdsItem entries and a native
 * CompanionNativoAds, each left null if absent.
 */
package com.weldetra.android.video.rest

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@StabilityInferred(parameters = 0)
class AdsInfo2 : UnStripable(), Serializable {

  @SerializedName("companion")
  var companion: AdsItem? = null

  @SerializedName("inline")
  var inline: AdsItem? = null

  @SerializedName("native")
  var native: CompanionNativoAds? = null

}
