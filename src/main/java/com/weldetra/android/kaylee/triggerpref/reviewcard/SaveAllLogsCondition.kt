/*
 * Decides whether the saved-all-logs scenario fires, keyed under INSIGHT's name. It fires once per
 * cycle after the save count reaches the control threshold.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

class SaveAllLogsCondition

  constructor(private val context: Context, group: ScenarioConditionGroup) : BaseCondition<ReviewCardTriggerPref>(group) {

  override fun getKeyName(): String = ReviewCardPopup.ReviewCardType.INSIGHT.name

  override fun getPref(): ReviewCardTriggerPref = ReviewCardTriggerPref.create(context)

  override fun evaluate(): Boolean {
    if (getPref().saveLogTimes >= ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "daily_log_save_all")) {
      getPref().addTriggerTimes(getKeyName())
    }
    // Every evaluation at or past the threshold adds a trigger, so true comes only on the
    // evaluation that makes the count 1. Later evaluations see 2, 3 and so on and return false
    // until the count is cleared.
    return getPref().getTriggerTimes(getKeyName()) == 1
  }

  override fun logResult(result: Boolean) {
    Timber.tag(getKeyName()).d("trigger times: %d, save all flag: %d, control times: %d",
        getPref().getTriggerTimes(getKeyName()), getPref().saveLogTimes, ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "daily_log_save_all"))
    super.logResult(result)
  }
}
