/*
 * Handles clicks on the forecast onboarding screen: mode 0 only closes it, and any other mode logs
 * an upgrade click and opens the forecast screen tagged as coming from onboarding.
 */
package app.home.action

import android.content.Intent
import android.view.View
import com.weldetra.android.kaylee.ui.forecast.ForecastActivity
import com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity
import com.weldetra.log.Blaster

class ForecastOnboardingClickListener(private val activity: ForecastOnBoardingActivity, private val mode: Int) : View.OnClickListener{
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        activity.finish()
      }
      else -> {
        Blaster.dispatch("button_click_upgrade_forecast_explore_now", null)
        val intent = Intent(activity, ForecastActivity::class.java).apply {
          putExtra("page_source", "onboarding")
        }
        activity.startActivity(intent)
        activity.finish()
        // Passing zero for both animations suppresses the transition, and it takes effect because
        // it comes right after startActivity and finish.
        activity.overridePendingTransition(0, 0)
      }
    }
  }
}
