/*
 * Holds one content package parsed from JSON by Gson: its id, two colors, theme, background image,
 * brief items and sessions, with the colors exposed as opaque values.
 */
package com.weldetra.android.meditation.audio.content

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AudioPackage(
  @SerializedName("package_id") val id: String,
  @SerializedName("color_dark") private val darkColor: Int,
  @SerializedName("color_light") private val lightColor: Int,
  val theme: String,
  @SerializedName("bg_image") val backgroundImage: String,
  @SerializedName("brief_v2") val brief: List<PackageBriefItem>,
  val sessions: List<MTSession>
) : UnStripable(), Serializable {

  /**
   * OR-ing with 0xff shl 24 sets the top byte to 0xff, so 0x336699 becomes 0xFF336699.
   */
  val darkColorWithAlpha: Int
    get() = darkColor or (0xff shl 24)

  val lightColorWithAlpha: Int
    get() = lightColor or (0xff shl 24)

  companion object {
    @JvmStatic
    fun getPackageListFrom(jsonStr: String): MeditationSyncAttr {
      // Gson parses the whole sync payload, metadata and package list together, into one
      // MeditationSyncAttr.
      return Gson().fromJson(jsonStr, MeditationSyncAttr::class.java) as MeditationSyncAttr
    }
  }
}
