/*
 * Stores how many times each condition has triggered, as an int in the "review_card" preference
 * store, keyed by the condition string.
 */
package com.weldetra.android.prime.conditiontrigger

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import timber.log.Timber

abstract class BaseTriggerPrefs(context: Context) : BasePrefs(context, "review_card") {

  val tag = "review_card"

  fun addTriggerTimes(condition: String) {
    Timber.tag(tag).d("$condition added trigger times, now: ${getTriggerTimes(condition) + 1}")
    // This reads the count and writes it back plus one, so a condition that was never stored goes
    // from 0 to 1.
    putInt(getTriggerTimes(condition) + 1, condition)
  }

  /**
   * Get how many times the given condition has been triggered
   */
  fun getTriggerTimes(condition: String): Int {
    Timber.tag(tag).d("$condition get trigger times: ${getInt(condition, 0)}")
    return getInt(condition, 0)
  }
}
