/*
 * Opens the sleep dialog of a SleepCell on click; every mode takes the same path, so mode does not
 * change the result.
 */
package cells

import android.view.View
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.SleepCell

class SleepCellClickListener(private val cell: SleepCell,
                             private val mode: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> { cell.showSleepDialog() }
      else -> { cell.showSleepDialog() }
    }

  }

}
