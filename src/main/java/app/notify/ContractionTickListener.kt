/*
 * On each chronometer tick after a start time is set, an elapsed time of more than two minutes
 * plus one second (121000 ms) triggers a click on the stop button.
 */
package app.notify

import android.text.format.DateUtils
import android.widget.Chronometer
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity

class ContractionTickListener(private val activity: ContractionTimerActivity) : Chronometer.OnChronometerTickListener {
  override fun onChronometerTick(chronometer: Chronometer?) {
    if (activity.startMillis > 0L && System.currentTimeMillis() - activity.startMillis > DateUtils.MINUTE_IN_MILLIS * 2 + 1000L) {
      activity.stopButton.performClick()
    }
  }
}
