/*
 * Opens a one-picker blood pressure dialog for a BloodPressureCell and edits one half of the
 * cell's combinedValue. That value packs the systolic figure in its last three digits and the
 * diastolic figure above them. Mode 0 edits systolic and any other mode edits diastolic. The Set
 * button hands off to BloodPressureSetListener and the start-over button to
 * BloodPressureResetListener, and both get the same mode.
 */
package cells

import android.app.AlertDialog
import android.view.View
import android.widget.NumberPicker
import com.weldetra.android.kaylee.ui.dailydata.v2.cells.BloodPressureCell
import com.weldetra.android.nurture.R

class BloodPressurePickerClickListener(private val cell: BloodPressureCell,
                                       private val mode: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        cell.apply {
          val builder = AlertDialog.Builder(context)
          builder.setTitle(R.string.dailydata_dlg_title_blood_pressure)
          val dialogLayout = View.inflate(context, R.layout.double_number_picker_dialog, null)

          val pickerSystolic = dialogLayout.findViewById<View>(com.facebook.R.id.left) as NumberPicker
          pickerSystolic.minValue = 60
          pickerSystolic.maxValue = 180
          // For combinedValue 80120, 80120 % 1000 gives 120, which is in range and is preselected.
          // A value outside 60 to 180, such as 0, leaves the picker wherever setting the range put
          // it.
          if (combinedValue % 1000 in 60..180) {
            pickerSystolic.value = combinedValue % 1000
          }

          pickerSystolic.performLongClick()

          val pickerDiastolic = dialogLayout.findViewById<View>(com.facebook.R.id.right) as NumberPicker
          // The layout holds two pickers, and hiding the right one leaves only the picker being
          // edited.
          pickerDiastolic.visibility = View.GONE

          builder.setView(dialogLayout)

          builder.setPositiveButton(R.string.dlg_btn_set, BloodPressureSetListener(pickerSystolic, this, 0))
              .setNegativeButton(R.string.dailydata_btn_startover, BloodPressureResetListener(this, 0))
          val dlg = builder.create()
          dlg.show()
        }
      }
      else -> {
        cell.apply {
          val builder = AlertDialog.Builder(context)
          builder.setTitle(R.string.dailydata_dlg_title_blood_pressure)
          val dialogLayout = View.inflate(context, R.layout.double_number_picker_dialog, null)

          // In this branch the left picker of the layout serves as the diastolic picker, and the
          // right one is hidden.
          val pickerDiastolic = dialogLayout.findViewById<View>(com.facebook.R.id.left) as NumberPicker
          pickerDiastolic.minValue = 30
          pickerDiastolic.maxValue = 110
          // For 80120, 80120 / 1000 gives 80, which lies inside 30 to 110, so 80 is preselected.
          if (combinedValue / 1000 in 30..110) {
            pickerDiastolic.value = combinedValue / 1000
          }

          pickerDiastolic.performLongClick()

          val pickerSystolic = dialogLayout.findViewById<View>(com.facebook.R.id.right) as NumberPicker
          pickerSystolic.visibility = View.GONE

          builder.setView(dialogLayout)

          builder.setPositiveButton(R.string.dlg_btn_set, BloodPressureSetListener(pickerDiastolic, this, 1))
              .setNegativeButton(R.string.dailydata_btn_startover, BloodPressureResetListener(this, 1))
          val dlg = builder.create()
          dlg.show()
        }
      }
    }

  }

}
