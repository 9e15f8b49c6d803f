/*
 * Observes a live value for the session complete screen and writes it into the activity's binding,
 * using the action number to tell how to read the untyped value. Action 0 fills in the count and
 * duration, skipping null. Any other action hides the optional view on true and leaves it
 * unchanged on false or null.
 */
package app.meditation.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationViewModel.MeditationTodayInfo

class MTSessionCompleteObserver : Observer<Any?> {
  val activity: MTSessionCompleteActivity
  val action: Int // 0: today's MeditationTodayInfo; else: Boolean that hides a view when true

  constructor(activity: MTSessionCompleteActivity, action: Int) {
    this.activity = activity
    this.action = action
  }

  override fun onChanged(value: Any?) {
    when (action) {
      0 -> {
        val info = value as MeditationTodayInfo?
        if (info != null) {
          activity.binding.sessionCountText.setText(info.sessionCount.toString())
          // Shows whole minutes by integer division, so 150 seconds shows 2.
          activity.binding.durationText.setText((info.durationSeconds / 60).toString())
        }
      }
      else -> {
        if ((value as Boolean?) == true) {
          activity.binding.optionalView.setVisibility(View.GONE)
        }
      }
    }
  }

}
