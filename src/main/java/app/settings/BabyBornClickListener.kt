/*
 * Handles the two buttons of the baby-born congratulations screen. LAUNCH_TYPE opens the app with
 * the hard-coded package name, and any other type opens its market page. Both branches then finish
 * the activity and log which button was used.
 */
package app.settings

import android.view.View
import com.weldetra.android.kaylee.ui.me.BabyBornCongratsActivity
import com.weldetra.android.prima.PrimaIntentUtils
import com.weldetra.log.Blaster

class BabyBornClickListener(
    private val activity: BabyBornCongratsActivity,
    private val type: Int
) : View.OnClickListener {

  companion object {

    val LAUNCH_TYPE = 0
  }

  override fun onClick(v: View) {
    when (type) {
      LAUNCH_TYPE -> {
        PrimaIntentUtils.launchApp(activity, "com.weldetra.android.baby")
        activity.finish()
        Blaster.logWithParam("button_click_babyborn_congrat_page", "type", "launch")
      }
      else -> {
        PrimaIntentUtils.openMarket(activity, "com.weldetra.android.baby")
        activity.finish()
        Blaster.logWithParam("button_click_babyborn_congrat_page", "type", "download")
      }
    }
  }
}
