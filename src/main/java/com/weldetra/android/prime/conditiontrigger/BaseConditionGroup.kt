package com.weldetra.android.prime.conditiontrigger

import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import timber.log.Timber

abstract class BaseConditionGroup<T : BaseTriggerPrefs> {
  abstract fun getPref(): ReviewCardTriggerPref

  abstract fun getConditions(): List<BaseCondition<T>>

  /**
   * whether the current group is still in its cool-down period
   */
  abstract fun isCoolingDown(): Boolean

  /**
   * whether the trigger times of this group need to be refreshed
   */
  abstract fun needsRefresh(): Boolean

  /**
   * evaluate all conditions of this group and trigger the first matching one
   * return true if any condition matched
   */
  fun trigger(): Boolean {
    if (isCoolingDown()) {
      Timber.tag(this::class.java.simpleName).d("need cool down")
      return false
    }
    // filter evaluates and logs every condition, not just up to the first match, so each evaluate
    // runs once per call.
    val matchedConditions = getConditions().filter {
      val result = it.evaluate()
      it.logResult(result)
      result
    }
    if (matchedConditions.isNotEmpty()) {
      // Only the first match in getConditions order triggers, so list order sets priority.
      getPref().triggerPopup(matchedConditions[0].getKeyName())
      return true
    }
    return false
  }

  /**
   * clear trigger times for all conditions in this group
   */
  open fun clearTriggerTimes() {
    getConditions().forEach {
      // Writes zero under each condition's key name; an empty condition list writes nothing.
      val pref = getPref()
      val keyName = it.getKeyName()
      Timber.tag(pref.tag).d("$keyName clear trigger times")
      pref.putInt(0, keyName)
    }
  }

  /**
   * clear trigger times when a refresh is needed
   */
  fun refreshIfNeeded() {
    if (needsRefresh()) {
      Timber.tag(this::class.java.simpleName).d("need refresh")
      clearTriggerTimes()
    }
  }
}
