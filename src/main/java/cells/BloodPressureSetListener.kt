/*
 * Set button for the blood pressure dialog: writes the picker's value into one half of
 * combinedValue and keeps the other half.
 */
package cells

import android.content.DialogInterface
import android.widget.NumberPicker
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BloodPressureCell

class BloodPressureSetListener(private val picker: NumberPicker,
                               private val cell: BloodPressureCell,
                               private val mode: Int) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (mode) {
      0 -> {
        cell.apply {
          // Clearing focus first commits any typed picker value before it is read.
          picker.clearFocus()
          // This keeps the thousands and replaces the last three digits: 80120 with picker 130
          // gives 80000 + 130 = 80130.
          combinedValue = combinedValue / 1000 * 1000 + picker.value
        }
      }
      else -> {
        cell.apply {
          picker.clearFocus()
          // This keeps the last three digits and puts the picker value above them: 80120 with
          // picker 85 gives 120 + 85000 = 85120.
          combinedValue = combinedValue % 1000 + picker.value * 1000
        }
      }
    }

  }

}
