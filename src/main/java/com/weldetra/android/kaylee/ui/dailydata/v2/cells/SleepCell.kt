/*
 * Shows a day's sleep duration in a row built on the blood pressure cell layout, using its
 * systolic fields for hours and its diastolic fields for minutes. bindCell keeps the row's
 * CellData, draws its minute total and makes both value fields open a two-picker dialog. The
 * dialog splits the stored total into hours and minutes, and its buttons write a new total back
 * into that same CellData and redraw the fields.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.BloodPressureCellBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.TitleInfoIconInterface
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

class SleepCell(private val binding: BloodPressureCellBinding) : BaseDailyDataViewHolder(binding), TitleInfoIconInterface {
    /**
     * Set by bindCell and read when the dialog opens; while it is null, showSleepDialog returns
     * without showing anything.
     */
    private var cellData: CellData? = null

    init {
        val sleepDescription = context.getString(R.string.dailydata_desc_sleep)
        setTitleAndTooltip(sleepDescription)

        // The blood pressure labels are hidden and the two unit fields are relabelled, so the pair
        // reads as hours, then minutes.
        binding.systolicLabel.visibility = View.GONE
        binding.diastolicLabel.visibility = View.GONE
        binding.systolicUnitTextView.text = context.getString(R.string.unit_hrs)
        binding.diastolicUnitTextView.text = context.getString(R.string.unit_mins)
    }

    override fun getTitleView(): TextView = binding.titleTextView

    override fun getIconView(): ImageView = binding.infoIcon

    override fun getBinding(): ViewBinding = binding

    override fun bindCell(data: CellData) {
        super.bindCell(data)
        this.cellData = data

        val dataValInt = data.data?.valInt!!
        displaySleepMinutes(dataValInt)
        // The listeners are set again on each bind, but they read cellData only when clicked, so a
        // recycled row opens the dialog for its latest data.
        binding.systolicValueTextView.setOnClickListener { showSleepDialog() }
        binding.diastolicValueTextView.setOnClickListener { showSleepDialog() }
    }

    override val context: Context
        get() = binding.root.context

    fun showSleepDialog() {
        val data = cellData ?: return
        val context = binding.root.context
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.dailydata_dlg_title_sleep)
        val layout = View.inflate(context, R.layout.double_number_picker_dialog, null)
        var totalMinutes = data.data!!.valInt
        if (totalMinutes == 0) {
            // A blank (zero) entry opens the pickers at a preset instead: 450 splits into 450 / 60
            // = 7 hours and 450 % 60 = 30 minutes.
            totalMinutes = 450
        }

        // sleep hours
        val leftListener = layout.findViewById<NumberPicker>(R.id.left)
        val hours = arrayOfNulls<String>(24)
        for (i in 0..23) {
            // Each label is chosen by plural rule with i as both the quantity and the format
            // argument, so index i of the array lines up with picker value i.
            hours[i] = context.resources.getQuantityString(R.plurals.dailydata_dlg_sleep_h, i, i)
        }
        leftListener.minValue = 0
        leftListener.maxValue = 23
        leftListener.displayedValues = hours
        leftListener.value = totalMinutes / 60

        // sleep minutes
        val rightListener = layout.findViewById<NumberPicker>(R.id.right)
        val minutes = arrayOfNulls<String>(60)
        for (i in 0..59) {
            minutes[i] = context.resources.getQuantityString(R.plurals.dailydata_dlg_sleep_m, i, i)
        }
        rightListener.minValue = 0
        rightListener.maxValue = 59
        rightListener.displayedValues = minutes
        rightListener.value = totalMinutes % 60

        builder.setView(layout)
        // The two pickers are recombined into one total, for example 7 * 60 + 30 = 450.
        // Both buttons store the total in the cell's row too (they only redrew it, so logged sleep
        // was never saved).
        builder.setPositiveButton(R.string.dlg_btn_set) { _, _ ->
            data.data.valInt = leftListener.value * 60 + rightListener.value
            displaySleepMinutes(leftListener.value * 60 + rightListener.value)
        }
        // Start over stores 0, which displaySleepMinutes shows as two blank fields and which makes
        // the next dialog open at the 450-minute preset.
        builder.setNegativeButton(R.string.dailydata_btn_startover) { _, _ ->
            data.data.valInt = 0
            displaySleepMinutes(0)
        }

        val dialog = builder.create()
        dialog.show()
    }

    fun displaySleepMinutes(totalMinutes: Int) {
        // Zero means nothing logged, so both fields are left empty rather than showing 0;
        // otherwise 135 shows as 2 hours and 15 minutes.
        if (totalMinutes == 0) {
            binding.systolicValueTextView.text = ""
            binding.diastolicValueTextView.text = ""
        } else {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            binding.systolicValueTextView.text = hours.toString() + ""
            binding.diastolicValueTextView.text = minutes.toString() + ""
        }
    }
}
