/*
 * Observes LiveData for a timer screen. Type 0 takes a Pregnancy, selects it and loads its
 * records. Any other type takes a Boolean that starts or stops the chronometer. Null values are
 * ignored in both cases.
 */
package app.notify

import androidx.lifecycle.Observer
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.tool.TimerRecordBaseActivity

class TimerRecordObserver(private val activity: TimerRecordBaseActivity, private val type: Int) : Observer<Any?> {
  override fun onChanged(t: Any?) {
    when (type) {
      0 -> {
        t as Pregnancy?
        if (t != null) {
          activity.viewModel.selectedPregnancy.value = t
          activity.viewModel.loadRecords()
        }
      }
      else -> {
        // A value that is not a Boolean throws ClassCastException here.
        t as Boolean?
        if (t != null) {
          if (t) {
            activity.updateChronometer()
            activity.chronometer.start()
            activity.onRecordsChanged()
          } else {
            activity.chronometer.stop()
            activity.onHistoryShown()
          }
        }
      }
    }
  }
}
