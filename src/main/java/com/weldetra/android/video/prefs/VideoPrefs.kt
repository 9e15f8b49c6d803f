package com.weldetra.android.video.prefs

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videoeditor.pickchannel.ChannelUtil
import com.google.gson.Gson

@StabilityInferred(parameters = 0)
class VideoPrefs(context: Context) : BasePrefs(context, "Video") {

  /**
   * New channels go ahead of the stored ones, and the combined list is cut to its first three.
   */
  fun saveLatestSelectedChannels(channels: List<Channel>) {
    val selectedChannels = ChannelUtil.getListFromGson(getString(KEY_SELECT_CHANNELS, ""))
    val newChannels = channels + selectedChannels
    // keep at most three channels
    val toStoreChannels = if (newChannels.size > 3) newChannels.subList(0, 3) else newChannels
    putString(KEY_SELECT_CHANNELS, Gson().toJson(toStoreChannels))
  }

  /**
   * Whether the user has dismissed the video list's first-use overlay.
   */
  var isOverlayDismissed: Boolean
    get() = getBoolean("overlay_dismissed", false)
    set(value) = putBoolean("overlay_dismissed", value)

  companion object {
    /**
     * Renaming this key orphans the channels already saved under it.
     */
    private const val KEY_SELECT_CHANNELS = "latest_select_channels"
  }

}
