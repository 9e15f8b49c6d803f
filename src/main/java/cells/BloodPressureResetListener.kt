/*
 * Start-over button for the blood pressure dialog: clears only the half of combinedValue that the
 * dialog edits.
 */
package cells

import android.content.DialogInterface
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BloodPressureCell

class BloodPressureResetListener(private val cell: BloodPressureCell,
                                 private val mode: Int) : DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface?, which: Int) {
    when (mode) {
      0 -> {
        cell.apply {
          // Mode 0 zeroes the systolic digits, so 80120 becomes 80000.
          combinedValue = combinedValue / 1000 * 1000
        }
      }
      else -> {
        cell.apply {
          // Any other mode drops the diastolic part, so 80120 becomes 120.
          combinedValue = combinedValue % 1000
        }
      }
    }

  }

}
