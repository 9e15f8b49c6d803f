package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

/**
 * Fires its review card once, the first time community upvotes reach the configured threshold.
 */
class UpVoteEnoughCondition(appContext: Context, conditionGroup: ScenarioConditionGroup) :
    BaseCondition<ReviewCardTriggerPref>(conditionGroup) {

  private val appContext = appContext

  override fun evaluate(): Boolean {
    val upVoteTimes = prefs.getUpvoteTimes()
    // Each evaluation at or above the threshold adds one to this tag's trigger count.
    if (upVoteTimes >= ReviewCardControlCache.instance.getCommunityUpvote()) {
      prefs.increaseTriggerTimes(getTag())
    }

    // True only when the count is exactly 1; later evaluations push it past 1.
    return prefs.getTriggerTimes(getTag()) == 1
  }

  override fun getTag(): String {
    return ReviewCardPopup.ReviewCardType.COMMUNITY.name
  }

  override fun getPrefs(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.getInstance(appContext)
  }

  override fun logResult(result: Boolean) {
    Timber.tag(getTag())
        .d("trigger times: %d, upvote times: %d", prefs.getTriggerTimes(getTag()),
            prefs.getUpvoteTimes())
    super.logResult(result)
  }
}
