/*
 * Home-page review-card group tied to the pregnancy timeline. Below 560 days since conception, it
 * refreshes when the trimester computed from today's pregnancy week differs from the
 * "currentTrimester" value in AppPrefs, or when no trimester start date is stored. Clearing
 * trigger times also rebuilds the state HomePageCondition reads: the trimester start date, the
 * last open date and the open-day count.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.utils.TrimesterUtils
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import com.weldetra.android.prime.conditiontrigger.BaseConditionGroup
import com.weldetra.android.trion.data.SimpleDate

import timber.log.Timber

class HomePageConditionGroup(
  private val context: Context,
  private val pregnancyStatusManager: PregnancyStatusManager
): BaseConditionGroup<ReviewCardTriggerPref>() {

  override fun isCoolingDown(): Boolean {
    val coolDownDate = SimpleDate.parse(getPref().getString(KEY_COOL_DOWN_DATE, ""))
    // parse gives null when no date is stored; a plain toString() on it threw.
    Timber.tag("CheckCoolDown").d("home page: %s", coolDownDate?.toString())
    // A missing or unparsable date gives null and so no cool-down.
    return coolDownDate != null && coolDownDate.isAfter(SimpleDate.now())
  }

  override fun needsRefresh(): Boolean {
    val lastereEachTrimesterSp = AppPrefs(context).getInt("currentTrimester", -1)
    val currentTrimester = TrimesterUtils.getTrimester(
      pregnancyStatusManager.getPregnancyWeekDay(SimpleDate.now()).weeks
    )

    val rlt = if (pregnancyStatusManager.getDaysSinceConception(pregnancyStatusManager.getToday()) < 560) {
      // A stored -1 marks no saved trimester and forces a refresh, as does a changed trimester.
      if (lastereEachTrimesterSp == -1 || lastereEachTrimesterSp != currentTrimester) {
        true
      } else !getPref().getString("key.trimester.start.date", "").let { SimpleDate.parse(it) != null }
    } else {
      false
    }

    return rlt
  }

  override fun getConditions(): List<BaseCondition<ReviewCardTriggerPref>> {
    return listOf(HomePageCondition(context, this))
  }

  override fun getPref(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.create(context)
  }

  override fun clearTriggerTimes() {
    super.clearTriggerTimes()

    val configuredTrimester = TrimesterUtils.getTrimester(
      pregnancyStatusManager.getPregnancyWeekDay(SimpleDate.now()).weeks
    )
    val firstDay = pregnancyStatusManager.getDateOfDay(0)
    // Offset of the current trimester's start from day 0; negative means unknown trimester
    val trimesterStartOffset = when (configuredTrimester) {
      0 -> 0
      1 -> 5
      2 -> 14
      3 -> 27
      else -> -1
    }
    // E.g. trimester 2 gives day 0 plus 14 weeks. Any trimester outside 0 to 3 writes nothing and
    // keeps the old date.
    val trimesterStartDate = if (trimesterStartOffset < 0) null else firstDay.addWeeks(trimesterStartOffset)
    if (trimesterStartDate != null) {
      getPref().putString("key.trimester.start.date", trimesterStartDate.toString())
    }
    // Open-day tracking restarts from zero, so HomePageCondition's open-day check must be met
    // again.
    getPref().putString("key.last.open.date.each.trimester", "")
    getPref().putInt(0, "key.open.days.each.trimester")
  }

  companion object {
    const val KEY_COOL_DOWN_DATE = "key.homepage.review.card.cool.down.date"
  }
}
