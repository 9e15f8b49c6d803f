/*
 * Review-card condition for the home page. It passes when three stored numbers all meet thresholds
 * kept in ReviewCardTriggerPref, then adds a "HOME_PAGE" trigger time, and it is met only while
 * that trigger count equals 1. logResult recomputes the same inputs for the log line.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.prime.conditiontrigger.BaseCondition
import com.weldetra.android.trion.data.SimpleDate

import timber.log.Timber

class HomePageCondition(
  private val context: Context,
  homePageConditionGroup: HomePageConditionGroup
): BaseCondition<ReviewCardTriggerPref>(homePageConditionGroup) {

  override fun evaluate(): Boolean {
    // The three thresholds default to 10, 10 and 5 when their keys are absent.
    val controlInstalledDays2 = getPref().getInt("key.installed.days.control", 10)
    val controlSinceTrimesterDays2 = getPref().getInt("key.since.trimester.days.control", 10)
    val controlAppOpenDays2 = getPref().getInt("key.app.open.days.control", 5)

    val installedDays = getPref().getDaysSinceRated()
    val dateStr = getPref().getString("key.trimester.start.date", "")
    val trimesterStartDate = SimpleDate.parse(dateStr)
    // With no parseable start date this is -1, which fails the default threshold of 10.
    val sinceTrimesterDays = if (trimesterStartDate == null) -1 else SimpleDate.now().daysBetween(trimesterStartDate)
    val openDays = getPref().getInt("key.open.days.each.trimester", 0)

    // E.g. with the defaults, values of 12, 11 and 5 pass, while 12, 11 and 4 fail on open days.
    val legal = installedDays >= controlInstalledDays2 && sinceTrimesterDays >= controlSinceTrimesterDays2
        && openDays >= controlAppOpenDays2
    if (legal) {
      getPref().addTriggerTimes(KEY_NAME)
    }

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
      .d("trigger times: %d, installed days: %d, trimester day index: %d, open days: %d", getPref().getTriggerTimes(KEY_NAME), getPref().getDaysSinceRated()
      , getPref().getString("key.trimester.start.date", "").let {
        val date = SimpleDate.parse(it)
        if (date == null) -1 else SimpleDate.now().daysBetween(date)
      }, getPref().getInt("key.open.days.each.trimester", 0))
    super.logResult(result)
  }

  companion object {
    private const val KEY_NAME = "HOME_PAGE"
  }
}
