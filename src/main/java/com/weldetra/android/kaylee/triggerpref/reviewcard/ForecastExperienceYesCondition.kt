/*
 * Review-card condition on confirmed forecasts. When the stored forecast-yes count reaches the
 * "forecast_confirm" control value, it adds a "FORECAST" trigger time, and it is met only while
 * that trigger count equals 1.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.content.Context

import com.weldetra.android.prime.conditiontrigger.BaseCondition

import timber.log.Timber

class ForecastExperienceYesCondition(
  private val context: Context,
  scenarioConditionGroup: ScenarioConditionGroup
) : BaseCondition<ReviewCardTriggerPref>(scenarioConditionGroup) {

  override fun evaluate(): Boolean {
    val forecastYesTimes = getPref().getInt("key.forecast.yes.times", 0)
    // Without loaded control JSON or that key, the threshold is Int.MAX_VALUE, so the condition
    // stays off. E.g. a control value of 3 with a count of 3 passes.
    if (forecastYesTimes >= ReviewCardControlCache.getControlValue(Int.MAX_VALUE, "forecast_confirm")) {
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
      .d(
        "trigger times: %d, forecast yes times: %d",
        getPref().getTriggerTimes(KEY_NAME),
        getPref().getInt("key.forecast.yes.times", 0)
      )
    super.logResult(result)
  }

  companion object {
    private const val KEY_NAME = "FORECAST"
  }
}
