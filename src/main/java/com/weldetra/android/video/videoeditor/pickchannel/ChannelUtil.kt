/*
 * Turns a JSON array string into a list of channels with Gson, and gives an empty list for null or
 * empty input.
 */
package com.weldetra.android.video.videoeditor.pickchannel

import android.text.TextUtils
import com.weldetra.android.video.rest.Channel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChannelUtil {

  fun getListFromGson(json: String?): List<Channel> {

    return if (!TextUtils.isEmpty(json)) {
      val gson = Gson()
      // The anonymous TypeToken subclass keeps the List<Channel> element type, which type erasure
      // would otherwise drop.
      val listType = object : TypeToken<List<Channel>>() {}.type
      gson.fromJson<List<Channel>>(json, listType)
    } else {
      emptyList()
    }
  }
}
