/*
 * Shows and edits a blood pressure pair kept in one daily-data record: diastolic in valInt and
 * systolic as a decimal string in valStr. combinedValue packs both into one Int as diastolic *
 * 1000 + systolic, and updateTexts unpacks such an Int for the two text views. Each value view
 * gets a click listener built from this cell and an index, 0 for systolic and 1 for diastolic.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import cells.BloodPressurePickerClickListener
import com.weldetra.android.databinding.BloodPressureCellBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.TitleInfoIconInterface
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

class BloodPressureCell(binding: BloodPressureCellBinding) :
    BaseDailyDataViewHolder(binding), TitleInfoIconInterface {

    private val binding = binding
    override fun getTitleView(): TextView =
        binding.titleTextView
    override fun getIconView(): ImageView =
        binding.infoIcon

    /**
     * Set by bindCell; while it is null, combinedValue reads 0 and a write only refreshes the
     * texts.
     */
    var cellData: CellData? = null

    init {
        setTitleAndTooltip(
            context.getString(R.string.dailydata_desc_blood_pressure)
        )
    }

    override fun bindCell(data: CellData) {
        super.bindCell(data)
        cellData = data
        updateTexts(combinedValue)
        binding.systolicValueTextView.setOnClickListener(
            BloodPressurePickerClickListener(
                this,
                0
            )
        )
        binding.diastolicValueTextView.setOnClickListener(
            BloodPressurePickerClickListener(
                this,
                1
            )
        )
    }

    override fun getBinding(): ViewBinding {
        return binding
    }

    override val context: Context
        get() = binding.root.context

    // Diastolic value in the thousands, systolic value in the last three digits
    var combinedValue: Int
        get() {
            val dailyData = if (cellData == null) null else cellData!!.data
            val diastolic =
                dailyData?.valInt ?: 0
            val systolic: Int
            // A valStr that is not a number, such as empty text, counts as a systolic of 0 instead
            // of throwing.
            systolic = try {
                Integer.valueOf(dailyData?.valStr ?: "0")
            } catch (e: NumberFormatException) {
                0
            }
            // Each part is cut to three digits: diastolic 80 and systolic 120 give 80120, and a
            // diastolic of 1080 would wrap to 80.
            return (diastolic % 1000) * 1000 + systolic % 1000
        }
        set(value) {
            // Writing an equal value returns early, so neither the record nor the texts are
            // rewritten.
            if (combinedValue == value) return
            if (cellData != null) {
                // For example, 80120 splits into diastolic 80, stored in valInt, and systolic
                // "120", stored in valStr.
                val diastolic = value / 1000
                val dailyData = cellData!!.data
                dailyData.setValInt(diastolic)
                dailyData.setValStr((value % 1000).toString())
            }
            updateTexts(value)
        }

    fun updateTexts(combinedValue: Int) {
        val systolic = combinedValue % 1000
        val diastolic = combinedValue / 1000
        // Systolic outside 60..180 and diastolic outside 30..110 show as empty, so an unset record
        // (0) shows both fields blank.
        binding.systolicValueTextView.setText(
            if (systolic < 60 || systolic > 180) "" else systolic.toString()
        )
        binding.diastolicValueTextView.setText(
            if (diastolic < 30 || diastolic > 110) "" else diastolic.toString()
        )
    }
}
