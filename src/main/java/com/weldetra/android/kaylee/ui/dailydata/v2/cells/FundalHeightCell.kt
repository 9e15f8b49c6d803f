/*
 * Shows a fundal height in centimetres and edits it in a dialog that has a single number picker
 * limited to 1–46. It follows the same pattern as the heart-rate cell. It differs in its title,
 * bounds and unit, and in the numbers given to the dialog button handlers.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.NumberPicker
import app.callback.DialogButtonListener
import app.chat.init.DialogClickHandler
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.nurture.R
import java.util.Locale

class FundalHeightCell(binding: NumberUnitPickerBinding) : NumberUnitPicker(binding) {

    override fun getDescription(context: Context) =
        context.getString(R.string.dailydata_desc_fundal_height)

    override fun showEditDialog(value: Any) {
        check(value is Int)

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dailydata_dlg_title_fundal_height)
        val dialogView = View.inflate(context, R.layout.double_number_picker_dialog, null)
        val numberPickerLeft = dialogView.findViewById<NumberPicker>(R.id.left)
        numberPickerLeft.apply {
            minValue = RANGE_LO
            maxValue = RANGE_HI
            // Values outside 1..46, such as 0 for an empty entry, are not set, so the picker keeps
            // its initial position.
            if (value in RANGE_LO..RANGE_HI) {
                setValue(value)
            }
            performLongClick()
        }
        val numberPickerRight = dialogView.findViewById<NumberPicker>(R.id.right)
        // The layout holds two pickers; only the left one is used here.
        numberPickerRight.visibility = View.GONE
        builder.setView(dialogView)

        builder.setPositiveButton(R.string.dlg_btn_set, DialogClickHandler(4, numberPickerLeft, this))
            .setNegativeButton(
                R.string.dailydata_btn_startover,
                DialogButtonListener(this, 10)
            )

        builder.create().show()
    }

    override fun updateDisplay(value: Any) {
        check(value is Int)

        // The unit string is lower-cased with Locale.ROOT, so the result does not depend on the
        // device language.
        binding.numberUnitText.text = context.getString(R.string.unit_cm).lowercase(Locale.ROOT)
        // Zero, negative values and anything over 46 show as empty, while 1..46 show as the number
        // itself, matching the picker's range.
        binding.numberValueText.text =
            if (value <= 0 || value > RANGE_HI) "" else value.toString()
    }

    companion object {
        private const val RANGE_LO = 1
        private const val RANGE_HI = 46
    }
}
