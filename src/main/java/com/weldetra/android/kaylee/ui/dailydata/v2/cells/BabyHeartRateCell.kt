/*
 * Shows a heart-rate reading as a number with its unit, and edits it in a dialog that has one
 * number picker limited to 30–180. The description puts in the first non-empty baby name from the
 * health profile, or a default name string when there is none. The dialog's buttons pass the
 * picker and this cell on to their handlers.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.NumberPicker
import app.callback.DialogButtonListener
import app.chat.init.DialogClickHandler
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.nurture.R

open class BabyHeartRateCell(binding: NumberUnitPickerBinding) : NumberUnitPicker(binding) {

    override fun getDescription(context: Context) = HealthProfile.getInstance(context).let {
        context.getString(
            R.string.dailydata_desc_baby_heart_rate, it.getFirstNonEmptyBabyName(
                context.getString(
                    R.string.default_baby_name
                )
            )
        )
    }

    override fun showEditDialog(value: Any) {
        // Only Int values are accepted; any other type throws IllegalStateException before the
        // dialog is built.
        check(value is Int)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dailydata_dlg_title_heart_rate)
        val dialogView = View.inflate(context, R.layout.double_number_picker_dialog, null)
        val numberPickerLeft = dialogView.findViewById<NumberPicker>(R.id.left)
        numberPickerLeft.apply {
            minValue = RANGE_LO
            maxValue = RANGE_HI
            // A stored value outside 30..180, such as 0 for no entry, is not set, so the picker
            // keeps its initial position.
            if (value in RANGE_LO..RANGE_HI) {
                setValue(value)
            }
            performLongClick()
        }
        val numberPickerRight = dialogView.findViewById<NumberPicker>(R.id.right)
        // The shared layout has two pickers, but this cell uses only the left one, so the right
        // one is hidden.
        numberPickerRight.visibility = View.GONE
        builder.setView(dialogView)

        builder.setPositiveButton(R.string.dlg_btn_set, DialogClickHandler(3, numberPickerLeft, this))
            .setNegativeButton(
                R.string.dailydata_btn_startover,
                DialogButtonListener(this, 9)
            )

        builder.create().show()
    }

    override fun updateDisplay(value: Any) {
        val binding = binding
        binding.numberUnitText.setText(R.string.heart_rate_unit)
        check(value is Int)
        // Values outside 30..180, 0 included, show as empty text: 25 clears the field and 72 shows
        // "72".
        binding.numberValueText.setText(
            if (value == 0 || value < 30 || value > 180)
                ""
            else
                value.toString()
        )
    }

    companion object {
        /**
         * updateDisplay repeats these bounds as the literals 30 and 180, so the picker range and
         * the shown range only agree while both are kept the same.
         */
        private const val RANGE_LO = 30
        private const val RANGE_HI = 180
    }
}
