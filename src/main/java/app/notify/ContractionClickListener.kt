package app.notify

import android.view.View
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.log.Blaster

/**
 * type 0 opens the store listing, 1 and 3 sync records and leave, and 2 or any other value opens the guide.
 */
class ContractionClickListener(private val activity: ContractionTimerActivity, private val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (type) {
      0 -> {
        Blaster.logWithTwoParams("button_click_download_app", "app_name", "com.weldetra.android.baby", "page_source", "contraction_page")
        IntentUtils.openBabyAppInMarket(activity, "kick counter")
      }
      1 -> {
        activity.syncChangedRecords()
      }
      2 -> {
        activity.openGuide()
      }
      3 -> {
        activity.syncChangedRecords()
      }
      else -> {
        activity.openGuide()
      }
    }
  }
}
