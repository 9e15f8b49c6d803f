package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

class SaveAllLogsCondition

  constructor(private val context: Context, group: ScenarioConditionGroup) : BaseCondition<ReviewCardTriggerPref>(group) {

  override val keyName: String
    get() = ReviewCardPopup.ReviewCardType.INSIGHT.name

  override val pref: ReviewCardTriggerPref
    get() = ReviewCardTriggerPref.create(context)

  override fun evaluate(): Boolean {
    // With the default of Int.MAX_VALUE, this threshold is in effect never reached unless a
    // control value is set.
    if (pref.saveLogTimes >= ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "daily_log_save_all")) {
      pref.addTriggerTimes(keyName)
    }
    // This is true only while the trigger count is exactly 1, so the condition fires once and
    // later increments return false until the counts are cleared.
    return pref.getTriggerTimes(keyName) == 1
  }

  override fun logResult(result: Boolean) {
    Timber.tag(keyName).d("trigger times: %d, save all flag: %d, control times: %d",
        pref.getTriggerTimes(keyName), pref.saveLogTimes, ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "daily_log_save_all"))
    super.logResult(result)
  }
}
