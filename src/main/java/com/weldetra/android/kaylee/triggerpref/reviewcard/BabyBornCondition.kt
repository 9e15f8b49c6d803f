/*
 * Review-card condition that fires once after the baby-born flag is set. Each evaluation with the
 * flag on adds a trigger time under "BABY_BORN", and only a count of exactly 1 counts as met.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.prime.conditiontrigger.BaseCondition

import timber.log.Timber

class BabyBornCondition(
  private val context: Context,
  babyBornConditionGroup: BabyBornConditionGroup
): BaseCondition<ReviewCardTriggerPref>(babyBornConditionGroup) {

  override fun evaluate(): Boolean {
    if (getPref().getBoolean("key.baby.born", false)) {
      getPref().addTriggerTimes(KEY_NAME)
    }

    // E.g. the flagged call that brings the count to 1 returns true, and any later call that
    // raises it past 1 returns false.
    return getPref().getTriggerTimes(KEY_NAME) == 1
  }

  override fun getPref(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.create(context)
  }

  override fun getKeyName(): String {
    return KEY_NAME
  }

  override fun logResult(result: Boolean) {
    Timber.tag(KEY_NAME)
      .d("trigger times: %d, baby born flag: %s", getPref().getTriggerTimes(KEY_NAME), getPref().getBoolean("key.baby.born", false))
    super.logResult(result)
  }

  companion object {
    private const val KEY_NAME = "BABY_BORN"
  }
}
