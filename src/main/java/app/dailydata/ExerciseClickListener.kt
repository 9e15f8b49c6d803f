/*
 * Handles taps on an exercise entry in a daily data cell. Mode 0 removes that exercise's duration,
 * normalizes the selection, saves it and refreshes the detail views; any other mode opens the
 * duration picker.
 */
package app.dailydata

import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.DailyDataCellExercise
import com.weldetra.android.kaylee.ui.dailydata.Exercise

class ExerciseClickListener(
  val cell: DailyDataCellExercise,
  val exercise: Exercise,
  val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        cell.selectedDurations.remove(exercise.code)
        cell.normalizeSelection()
        cell.saveToData()
        cell.refreshDetailViews()
      }
      else -> {
        cell.showDurationPicker(exercise)
      }
    }
  }
}
