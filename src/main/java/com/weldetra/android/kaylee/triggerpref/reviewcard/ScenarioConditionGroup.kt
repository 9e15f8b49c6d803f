/*
 * Groups the five scenario conditions that share ReviewCardTriggerPref. It reports cooling down
 * from the scenario date written by ReviewCardPopup.saveCoolDownDate. It needs a refresh when the
 * cycle start date is missing or old, and clearing restarts the cycle today and zeroes each
 * scenario counter.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import com.weldetra.android.prime.conditiontrigger.BaseConditionGroup
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

class ScenarioConditionGroup(private val context: Context) : BaseConditionGroup<ReviewCardTriggerPref>() {

  override fun getConditions(): List<BaseCondition<ReviewCardTriggerPref>> {
      return listOf(ForecastExperienceYesCondition(context, this),
          UpVoteEnoughCondition(context, this), SaveAllLogsCondition(context, this),
          TimelapseAddPhotoCondition(context, this), RevealBabySizeCondition(context, this))
    }

  override fun getPref(): ReviewCardTriggerPref = ReviewCardTriggerPref.create(context)

  override fun isCoolingDown(): Boolean {
      val scenarioDate = SimpleDate.parse(ReviewCardTriggerPref.create(context).getString("key.scenario.review.card.cool.down.date", ""))
      // parse gives null when no date is stored; a plain toString() on it threw.
      Timber.tag("CheckCoolDown").d("scenario: %s", scenarioDate?.toString())
      // A missing or unparseable date means not cooling down, and a date equal to today is not
      // after today.
      return scenarioDate != null && scenarioDate.isAfter(SimpleDate.now())
    }

  override fun needsRefresh(): Boolean {
    val pref = ReviewCardTriggerPref.create(context)
    val scenarioFirstGetDate = SimpleDate.parse(pref.getString("key.scenario.cycle.days.start.date", ""))
    // After clearTriggerTimes writes today's date, this stays false until the configured day count
    // has passed again.
    return scenarioFirstGetDate == null || SimpleDate.now().daysBetween(scenarioFirstGetDate) >= ReviewCardControlCache.getControlValue(30, "scenario_cycle_day_count")
  }

  /**
   * Zeroing key.save.all.logs.times resets the count that SaveAllLogsCondition compares with its
   * threshold.
   */
  override fun clearTriggerTimes() {
    super.clearTriggerTimes()
    val prefs = ReviewCardTriggerPref.create(context)
    prefs.putString("key.scenario.cycle.days.start.date", SimpleDate.now().toString())
    prefs.putInt(0, "key.upvote.times")
    Timber.tag(ReviewCardTriggerPref::class.java.name).d("clear save log times")
    prefs.putInt(0, "key.save.all.logs.times")
    prefs.putInt(0, "key.timelapse.add.photo.times")
    prefs.putInt(0, "key.reveal.baby.size.times")
  }
}
