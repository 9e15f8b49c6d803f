/*
 * Groups the single BabyBornCondition with a cool-down read from ReviewCardTriggerPref. A stored
 * date under KEY_COOL_DOWN_DATE that lies after today holds the group back. The group asks for a
 * refresh as long as the baby-born flag is still false.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.prime.conditiontrigger.BaseCondition
import com.weldetra.android.prime.conditiontrigger.BaseConditionGroup
import com.weldetra.android.trion.data.SimpleDate

import timber.log.Timber

class BabyBornConditionGroup(
  private val context: Context
): BaseConditionGroup<ReviewCardTriggerPref>() {

  override fun isCoolingDown(): Boolean {
    val coolDownDate = SimpleDate.parse(getPref().getString(KEY_COOL_DOWN_DATE, ""))
    // parse gives null when no date is stored; a plain toString() on it threw.
    Timber.tag("CheckCoolDown").d("baby born: %s", coolDownDate?.toString())
    // Empty or unparsable stored text gives null here, which counts as not cooling down.
    return coolDownDate != null && coolDownDate.isAfter(SimpleDate.now())
  }

  override fun needsRefresh(): Boolean {
    return !getPref().getBoolean("key.baby.born", false)
  }

  override fun getConditions(): List<BaseCondition<ReviewCardTriggerPref>> {
    return listOf(BabyBornCondition(context, this))
  }

  override fun getPref(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.create(context)
  }

  companion object {
    const val KEY_COOL_DOWN_DATE = "key.baby.born.review.card.cool.down.date"
  }
}
