/*
 * Preferences store built on BasePrefs, opened under the storage name held in PREFS_NAME.
 */
package com.weldetra.android.meditation.prefs

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.auto.pref.BasePrefs

@StabilityInferred(parameters = 0)
class MTPrefs(context: Context) : BasePrefs(context, PREFS_NAME) {

  companion object {

    const val PREFS_NAME = "appPrefs"
  }
}
