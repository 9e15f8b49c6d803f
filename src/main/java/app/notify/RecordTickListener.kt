/*
 * On each tick of a history row's chronometer, checks whether the record is more than 30 minutes
 * old, comparing chronoBase against the wall clock.
 */
package app.notify

import android.view.View
import android.widget.Chronometer
import com.weldetra.android.databinding.ItemHistoryRecordBinding
import com.weldetra.android.kaylee.ui.tool.TimerHistoryAdapter

class RecordTickListener(private val record: TimerHistoryAdapter.TimerRecordItem, private val binding: ItemHistoryRecordBinding) : Chronometer.OnChronometerTickListener {
  override fun onChronometerTick(chronometer: Chronometer?) {
    // Records running longer than 30 minutes stop ticking and show a fixed label
    if (System.currentTimeMillis() - record.chronoBase > 1800000L) {
      // The chronometer is stopped and hidden, and the title text takes its place with a fixed
      // label.
      with(binding.durationChronometer) {
        stop()
        visibility = View.GONE
      }
      with(binding.titleText) {
        visibility = View.VISIBLE
        text = ">30:00"
      }
    }
  }
}
