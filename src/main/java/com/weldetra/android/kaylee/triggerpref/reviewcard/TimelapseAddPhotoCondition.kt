package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

/**
 * Fires its review card once, the first time timelapse photo additions reach the configured upload
 * threshold.
 */
class TimelapseAddPhotoCondition(appContext: Context,
    scenarioConditionGroup: ScenarioConditionGroup
) : BaseCondition<ReviewCardTriggerPref>(scenarioConditionGroup) {

  private val appContext = appContext

  override fun evaluate(): Boolean {
    val addTimes = prefs.getTimelapseAddPhotoTimes()
    // Each evaluation at or above the threshold adds one to this tag's trigger count.
    if (addTimes >= ReviewCardControlCache.instance.getTimelapseUpload()) {
      prefs.increaseTriggerTimes(getTag())
    }
    // True only when the count is exactly 1; later evaluations push it past 1.
    return prefs.getTriggerTimes(getTag()) == 1
  }

  override fun getTag(): String {
    return ReviewCardPopup.ReviewCardType.TIMELAPSE.name
  }

  override fun getPrefs(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.getInstance(appContext)
  }

  override fun logResult(result: Boolean) {
    Timber.tag(getTag())
        .d("trigger times: %d, timelapse add photo times: %d", prefs.getTriggerTimes(getTag()),
            prefs.getTimelapseAddPhotoTimes())
    super.logResult(result)
  }
}
