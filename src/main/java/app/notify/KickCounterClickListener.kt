/*
 * Handles clicks on KickCounterActivity by type: 0 opens the store listing, 1 syncs records, 2 and
 * 4 open the guide, 3 finishes the activity, 5 records a kick, 6 undoes a kick, and any other
 * value restarts the timer.
 */
package app.notify

import android.view.View
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.log.Blaster

class KickCounterClickListener(private val activity: KickCounterActivity, private val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (type) {
      0 -> {
        Blaster.logWithTwoParams("button_click_download_app", "app_name", "com.weldetra.android.baby", "page_source", "kickcounter_page")
        IntentUtils.openBabyAppInMarket(activity, "kick counter")
      }
      1 -> {
        activity.syncChangedRecords()
      }
      2 -> {
        activity.openGuide()
      }
      3 -> {
        activity.finish()
      }
      4 -> {
        activity.openGuide()
      }
      5 -> {
        Blaster.dispatch("button_click_kick_counter_record_kicks", null)
        activity.binding.recordView.firstHintLayout.visibility = View.GONE
        // Hides the hint and stores true under its key.
        activity.pref.putBoolean("key.kick.hint", true)
        activity.kickCountLiveData.apply {
          // A null count is treated as 0, so the first kick sets the count to 1.
          this.value = (this.value ?: 0) + 1
        }
        // The animator is paused and repeatCount is set to 0 before start, so the pulse plays a
        // single pass.
        activity.pulseAnimator.apply {
          pause()
          repeatCount = 0
          start()
        }
        activity.vibrator.also {
          if (it.hasVibrator()) {
            it.vibrate(200)
          }
        }
      }
      6 -> {
        Blaster.dispatch("button_click_kick_counter_undo_kicks", null)
        activity.kickCountLiveData.apply {
          // The count never goes below 0, so undo at 0 does nothing.
          if ((this.value ?: 0) > 0) {
            this.value = (this.value ?: 0) - 1
          }
        }
      }
      else -> {
        Blaster.dispatch("button_click_kick_counter_reset_timer", null)
        // Restarts timing from now and clears kickCount, then refreshes the chronometer.
        activity.startMillis = System.currentTimeMillis()
        activity.kickCount = 0
        activity.updateChronometer()
      }
    }
  }
}
