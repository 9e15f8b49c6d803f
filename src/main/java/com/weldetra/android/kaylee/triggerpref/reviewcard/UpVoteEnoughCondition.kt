/*
 * Applies the same one-shot rule to the community card: the stored upvote count is checked against
 * the "community_upvote" control value, and the COMMUNITY trigger count, raised on each call that
 * meets it, makes evaluate true only at one.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context
import com.weldetra.android.prime.conditiontrigger.BaseCondition
import timber.log.Timber

class UpVoteEnoughCondition(appContext: Context, conditionGroup: ScenarioConditionGroup) :
    BaseCondition<ReviewCardTriggerPref>(conditionGroup) {

  private val appContext = appContext

  override fun evaluate(): Boolean {
    val upVoteTimes = getPref().getInt("key.upvote.times", 0)
    if (upVoteTimes >= ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "community_upvote")) {
      getPref().addTriggerTimes(getKeyName())
    }

    // With a threshold of 10 and 10 upvotes, the first evaluation returns true; a second raises
    // the count to 2 and returns false.
    return getPref().getTriggerTimes(getKeyName()) == 1
  }

  override fun getKeyName(): String {
    return ReviewCardPopup.ReviewCardType.COMMUNITY.name
  }

  override fun getPref(): ReviewCardTriggerPref {
    return ReviewCardTriggerPref.create(appContext)
  }

  override fun logResult(result: Boolean) {
    Timber.tag(getKeyName())
        .d("trigger times: %d, upvote times: %d", getPref().getTriggerTimes(getKeyName()),
            getPref().getInt("key.upvote.times", 0))
    super.logResult(result)
  }
}
