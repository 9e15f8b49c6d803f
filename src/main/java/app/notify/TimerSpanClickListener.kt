/*
 * Opens the guide when a clickable text span is tapped. The activity is cast to
 * ContractionTimerActivity for type 0 and to KickCounterActivity for any other type, so a
 * mismatched pair throws ClassCastException.
 */
package app.notify

import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.ui.tool.TimerRecordBaseActivity
import com.weldetra.android.kaylee.utils.ClickSpan

class TimerSpanClickListener(private val activity: TimerRecordBaseActivity, private val type: Int) : ClickSpan.OnClickListener {
  override fun onClick() {
    when (type) {
      0 -> {
        activity as ContractionTimerActivity
        activity.openGuide()
      }
      else -> {
        activity as KickCounterActivity
        activity.openGuide()
      }
    }
  }
}
