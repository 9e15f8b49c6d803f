/*
 * Holds mutable popup settings that Gson fills in from JSON keys.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

class PremiumPopup: UnStripable() {
  @SerializedName("interval")
  var interval: Long = 0L

  @SerializedName("key")
  var key: String = ""

  @SerializedName("url")
  var url: String = ""

  @SerializedName("popup_group")
  var popupGroup: String = ""

  @SerializedName("popup_id")
  var popupId: String = ""

  /**
   * Because the class has a no-arg constructor, Gson keeps each default for absent keys, so a
   * missing popup_type stays server-control-launch-popup.
   */
  @SerializedName("popup_type")
  var popupType: String = "server-control-launch-popup"
}
