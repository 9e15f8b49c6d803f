/*
 * Holds the review-card control JSON as text. loadCache fills it from a synced file or a bundled
 * asset, and getControlValue parses it on each call, so values other than the defaults appear only
 * after loadCache has run.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import android.text.TextUtils

import com.weldetra.android.kaylee.sync.SyncFileManager

import org.json.JSONObject

import java.io.IOException

object ReviewCardControlCache {

  private var cachedJson: String? = null

  fun getControlValue(defaultInt: Int, key: String): Int {
    val jsonObject = if (TextUtils.isEmpty(cachedJson)) null else JSONObject(cachedJson!!)
    return if (jsonObject == null) defaultInt else if (jsonObject.has(key)) jsonObject.getInt(key) else defaultInt
  }

  @JvmStatic fun loadCache(context: Context) {
    try {
      val syncFileManager = SyncFileManager(context)
      // first try to find cache file.
      var cachedString = syncFileManager.readFile("review_card_control")
      if (TextUtils.isEmpty(cachedString)) {
        cachedString = syncFileManager.readAsset("review_card_control")
      }

      cachedJson = cachedString
    } catch (ignored: IOException) {
      ignored.printStackTrace()
    }
  }

}
