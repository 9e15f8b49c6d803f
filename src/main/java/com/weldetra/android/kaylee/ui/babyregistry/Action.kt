/*
 * Holds the display data for a baby registry action, filled by Gson through the @SerializedName
 * keys; strings default to empty, the background to opaque black and the text to opaque white.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Action : UnStripable(), Serializable {

  @SerializedName("logo")
  val logo = ""

  @SerializedName("text")
  val text = ""

  @SerializedName("indicator")
  val indicator = ""

  @SerializedName("bg_color")
  val bgColor = 0xFF000000.toInt()

  @SerializedName("url")
  val url = ""

  @SerializedName("text_color")
  val textColor = 0xFFFFFFFF.toInt()

  /**
   * Forces full alpha: 0x336699 becomes 0xFF336699, and any alpha bits in the input are
   * overwritten with FF.
   */
  fun getColorARGB(colorRGB: Int): Int {
    return 0xFF000000.toInt() or colorRGB
  }
}
