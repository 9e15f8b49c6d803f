/*
 * Abstract condition tied to a condition group: its check step skips work while the group cools
 * down, and otherwise raises a popup through the review-card pref when the condition holds.
 */
package com.weldetra.android.prime.conditiontrigger

import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardTriggerPref
import timber.log.Timber

abstract class BaseCondition<T : BaseTriggerPrefs>(val group: BaseConditionGroup<T>) {

  abstract fun getKeyName(): String

  abstract fun getPref(): ReviewCardTriggerPref

  abstract fun evaluate(): Boolean

  open fun logResult(result: Boolean) {
    Timber.tag(getKeyName()).d("check result:%s", result.toString())
  }

  /**
   * While the group is cooling down this returns early, without evaluating or logging.
   */
  fun check() {
    if (group.isCoolingDown()) {
      return
    }
    val result = evaluate()
    logResult(result)
    if (result) {
      getPref().triggerPopup(getKeyName())
    }
  }
}
