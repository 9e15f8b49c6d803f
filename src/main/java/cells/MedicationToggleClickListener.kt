/*
 * Toggles the yes and no selectors of one medication row so that at most one is selected. It
 * mirrors the choice in the medication's status and stores the whole medication list as JSON in
 * the cell's data. Mode 0 handles the yes selector and any other mode handles the no selector.
 */
package cells

import android.view.View
import com.weldetra.android.databinding.BreastFeedCellBinding
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.MedicationCell
import com.weldetra.android.kaylee.ui.medication.MedicationTracker
import com.google.gson.Gson

class MedicationToggleClickListener(private val binding: BreastFeedCellBinding,
                                    private val medication: MedicationTracker.Medication,
                                    private val cell: MedicationCell,
                                    private val mode: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        MedicationCell.apply {
          binding.yesSelector.isSelected = binding.yesSelector.isSelected.not()
          if (binding.yesSelector.isSelected) {
            binding.noSelector.isSelected = false
            // Status 2 means yes, 1 means no and 0 means neither, so tapping yes twice gives 2 and
            // then 0.
            medication.status = 2
          } else {
            medication.status = 0
          }
          // The full list is serialized each time, not just this medication. If cellData or its
          // data is null, nothing is written.
          cell.cellData?.data?.valStr = Gson().toJson(cell.medications)
        }
      }
      else -> {
        MedicationCell.apply {
          binding.noSelector.isSelected = binding.noSelector.isSelected.not()
          if (binding.noSelector.isSelected) {
            binding.yesSelector.isSelected = false
            medication.status = 1
          } else {
            medication.status = 0
          }
          cell.cellData?.data?.valStr = Gson().toJson(cell.medications)
        }
      }
    }

  }

}
