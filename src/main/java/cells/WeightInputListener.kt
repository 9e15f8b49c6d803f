/*
 * Passes a float chosen in a picker straight to the WeightCell's updateValue.
 */
package cells

import com.weldetra.android.kaylee.ui.dailydata.v2.cells.WeightCell
import com.weldetra.android.kaylee.ui.picker.base.FloatPickerInputResultListener

class WeightInputListener(private val cell: WeightCell)
  : FloatPickerInputResultListener {

  override fun onFloatResult(value: Float) {
    cell.apply {
      updateValue(value)
    }
  }
}
