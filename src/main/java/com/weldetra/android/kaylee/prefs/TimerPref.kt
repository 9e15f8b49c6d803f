package com.weldetra.android.kaylee.prefs

import android.content.Context

import com.weldetra.android.auto.pref.BasePrefs

/**
 * Preferences stored under the name "timer"; this class adds no keys.
 */
class TimerPref(
  context: Context
) : BasePrefs(context, "timer") {
  // Keys shared with the kick counter and contraction timer screens: a start time in ms (0 when
  // no timer runs), the kick count of the running session and the "new" tags of the home entries.
  fun getKickStartTime(): Long = getLong("key.kick.timer")

  fun setKickStartTime(millis: Long) = putLong(millis, "key.kick.timer")

  fun getKickCount(): Int = getInt("key.kick.count", 0)

  /** The kick session start for which the too-long reminder was shown. */
  fun getKickRemindedTime(): Long = getLong("key.kick.reminded")

  fun setKickRemindedTime(millis: Long) = putLong(millis, "key.kick.reminded")

  fun getContractionStartTime(): Long = getLong("key.contraction.timer")

  fun setContractionStartTime(millis: Long) = putLong(millis, "key.contraction.timer")

  fun setLastContractionStartTime(millis: Long) = putLong(millis, "key.contraction.last")

  fun shouldShowKickNewTag(): Boolean = getBoolean("key.kick.new", true)

  fun setShowKickNewTag(show: Boolean) = putBoolean("key.kick.new", show)

  fun shouldShowContractionNewTag(): Boolean = getBoolean("key.contraction.new", true)

  fun setShowContractionNewTag(show: Boolean) = putBoolean("key.contraction.new", show)
}
