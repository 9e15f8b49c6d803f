package com.weldetra.android.kaylee.prefs

import android.content.Context

import com.weldetra.android.auto.pref.BasePrefs

/**
 * Preferences stored under the name "timer"; this class adds no keys.
 */
class TimerPref(
  context: Context
) : BasePrefs(context, "timer") {
}
