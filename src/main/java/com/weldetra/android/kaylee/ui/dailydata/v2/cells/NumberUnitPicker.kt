/*
 * Base class for cells that show one numeric value with a unit. bindCell sets the title and
 * tooltip from getDescription, chooses a float or integer hint from the data key's field type,
 * stores the cell data and calls updateDisplay with the current value. Subclasses supply the
 * description, the edit dialog and the formatting. updateValue writes a changed value back into
 * the record and refreshes the display; it does nothing until bindCell has set cellData.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ads.nimbus.video.MultiClickListener
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.TitleInfoIconInterface
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

abstract class NumberUnitPicker(binding: NumberUnitPickerBinding) :
    BaseDailyDataViewHolder(binding), TitleInfoIconInterface {

    @JvmField
    val binding: NumberUnitPickerBinding = binding

    final override fun getTitleView(): TextView =
        numberBinding.titleTextView

    final override fun getIconView(): ImageView =
        numberBinding.infoIcon

    override fun getBinding(): ViewBinding {
        return numberBinding
    }

    var cellData: CellData? = null

    override fun bindCell(data: CellData) {
        super.bindCell(data)
        setTitleAndTooltip(getDescription(context))
        cellData = data
        // Only the "val_float" field type gets the float hint; every other type gets the plain
        // number hint.
        if (data.dataKey.fieldType == "val_float") {
            numberBinding.numberUnitText.setHint(R.string.empty_float_number_hint)
        } else {
            numberBinding.numberUnitText.setHint(R.string.empty_number_hint)
        }
        val value = cellData?.data?.getVal()
        // A missing value, from absent cell data or no stored value, throws NullPointerException
        // here, so every bound record must carry a value.
        updateDisplay(value!!)
        val valueTextView = numberBinding.numberValueText
        // The listener captures the value as it is at this bind, not values set later through
        // updateValue.
        valueTextView.setOnClickListener(MultiClickListener(8, this, value))
    }

    /**
     * Open so that a subclass can supply a different binding; the title, icon, context and
     * getBinding all read through it.
     */
    open val numberBinding: NumberUnitPickerBinding get() = binding
    final override val context: Context get() = numberBinding.root.context

    abstract fun getDescription(context: Context): String

    abstract fun showEditDialog(value: Any)

    fun updateValue(newValue: Any) {
        val value = cellData?.data?.getVal()
        // Equal values, and records with no current value, leave both the record and the display
        // untouched. The comparison uses equals, so Int 5 and Float 5.0 count as different and the
        // record is updated.
        if (value != null && value != newValue) {
            cellData?.data?.setVal(newValue)
            updateDisplay(newValue)
        }
    }

    abstract fun updateDisplay(value: Any)
}
