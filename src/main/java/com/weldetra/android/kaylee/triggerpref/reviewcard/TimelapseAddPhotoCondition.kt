/*
 * Decides whether the timelapse review card fires. evaluate compares the stored count of added
 * timelapse photos with the "timelapse_upload" control value and raises this card's trigger count
 * once that value is reached. It returns true only while the trigger count is exactly one.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

class TimelapseAddPhotoCondition(appContext: Context,
    scenarioConditionGroup: ScenarioConditionGroup
) : BaseCondition<ReviewCardTriggerPref>(scenarioConditionGroup) {

  private val appContext = appContext

  override fun evaluate(): Boolean {
    val addTimes = getPref().getInt("key.timelapse.add.photo.times", 0)
    if (addTimes >= ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "timelapse_upload")) {
      getPref().addTriggerTimes(getKeyName())
    }
    // Later qualifying calls push the count past one, so with a threshold of 5 and 5 photos the
    // first call returns true and the next, at count 2, returns false.
    return getPref().getTriggerTimes(getKeyName()) == 1
  }

  override fun getKeyName(): String {
    return ReviewCardPopup.ReviewCardType.TIMELAPSE.name
  }

  override fun getPref(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.create(appContext)
  }

  override fun logResult(result: Boolean) {
    Timber.tag(getKeyName())
        .d("trigger times: %d, timelapse add photo times: %d", getPref().getTriggerTimes(getKeyName()),
            getPref().getInt("key.timelapse.add.photo.times", 0))
    super.logResult(result)
  }
}
