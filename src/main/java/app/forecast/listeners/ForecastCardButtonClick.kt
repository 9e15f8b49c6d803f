/*
 * Handles a click on one of the forecast cards and picks what to do from the action number fixed
 * at construction. Action 1 opens the due-date baby profile screen. Action 0 and every other value
 * open the premium page with the same "forecast" arguments. Action 2 and any value other than 0 or
 * 1 first call Blaster, with a page_source of this_week or upcoming. The context always comes from
 * the stored card, not from the clicked view.
 */
package app.forecast.listeners

import android.view.View
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.log.Blaster

class ForecastCardButtonClick : View.OnClickListener {
  val action: Int // 0: more privileges card; 1: pregnancy progress card; 2: this week card; else: upcoming card
  val card: View

  constructor(action: Int, card: View) {
    this.action = action
    this.card = card
  }

  override fun onClick(v: View) {
    when (action) {
      0 -> {
        card.context.let {
          PremiumManager.navigateToPremium(it, "forecast", "forecast")
        }
      }
      1 -> {
        card.context.let {
          it.startActivity(DueDateBabyProfileActivity.createIntent(card.context))
        }
      }
      2 -> {
        Blaster.logWithTwoParams("button_click_forecast_unlock_for_free", "page_source", "this_week", "hashtag", "forecast")
        card.context.let {
          PremiumManager.navigateToPremium(it, "forecast", "forecast")
        }
      }
      else -> {
        Blaster.logWithTwoParams("button_click_forecast_unlock_for_free", "page_source", "upcoming", "hashtag", "forecast")
        card.context.let {
          PremiumManager.navigateToPremium(it, "forecast", "forecast")
        }
      }
    }
  }
}
