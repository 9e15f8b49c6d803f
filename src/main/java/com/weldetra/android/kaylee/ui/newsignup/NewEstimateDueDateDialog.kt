/*
 * A dialog where the user sets the start date of their last cycle and their cycle length, using a
 * date picker and a number picker that share one panel; tapping either row shows its picker and
 * hides the other. Both pickers start from values stored in OnboardingPref. Each change a user
 * makes in a picker is written straight back to OnboardingPref and shown in that row's text, so
 * there is no separate save step. When the dialog closes, the optional dismissListener is told
 * after the fragment's own dismissal has run.
 */
package com.weldetra.android.kaylee.ui.newsignup

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred

import com.weldetra.android.databinding.NewEstimateDueDateDialogBinding
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate

import java.util.Calendar

/**
 * The dialog that pops up that allows the user to enter a cycle length if they do not know their due date
 */
@StabilityInferred(parameters = 0)
class NewEstimateDueDateDialog : BaseDialogFragment() {

    /**
     * Called from onDismiss, after the fragment's own dismissal handling.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    lateinit var onboardingPref: OnboardingPref
    /**
     * With minValue 20 and rangeSize 21, the length picker runs from 20 to 40 days.
     */
    private val rangeSize: Int = 21
    /**
     * Replaces the placeholder colour once a row holds a real value.
     */
    val textColor: Int = Color.parseColor("#333333")
    private val minValue: Int = 20
    var dismissListener: OnDismissListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onboardingPref = OnboardingPref(context)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
            val binding = NewEstimateDueDateDialogBinding.inflate(inflater, container, false)

            // If the stored string cannot be parsed, the row shows the "MM/DD/YYYY" placeholder
            // but still in the dark colour.
            if (!TextUtils.isEmpty(OnboardingPref.getLastCycleDate())) {
                val simpleDate = SimpleDate.parse(OnboardingPref.getLastCycleDate())
                binding.dateText.text = simpleDate?.format("MM/dd/yyyy") ?: "MM/DD/YYYY"
                binding.dateText.setTextColor(textColor)
            }
            // Show the date picker and hide the length picker
            binding.dateLineBG.setOnClickListener {
                binding.datePicker.visibility = View.VISIBLE
                binding.lengthPicker.visibility = View.GONE
            }

            // A length of zero or less counts as not set, so the placeholder stays.
            if(OnboardingPref.getLastCycleLength() > 0) {
                binding.lengthText.text = OnboardingPref.getLastCycleLength().toString() + " days"
                binding.lengthText.setTextColor(textColor)
            }
            // Show the length picker and hide the date picker
            binding.lengthLineBG.setOnClickListener {
                binding.lengthPicker.visibility = View.VISIBLE
                binding.datePicker.visibility = View.GONE
            }

            // Falls back to today when no date is stored or the stored one cannot be parsed.
            val date = SimpleDate.parse(OnboardingPref.getLastCycleDate()) ?: SimpleDate.now()
            // The selectable range runs from 279 days ago to the start of today, so future dates
            // cannot be chosen.
            binding.datePicker.maxDate = SimpleDate.now().startOfDayEpochMillis()
            binding.datePicker.minDate = SimpleDate.now().minusDays(279).startOfDayEpochMillis()

            // SimpleDate months are 1-based and DatePicker months are 0-based, hence the -1. The
            // listener receives the 0-based month, which Calendar.set accepts as it is.
            binding.datePicker.init(
                date.year,
                date.monthOfYear - 1,
                date.dayOfMonth
            ) { _, year, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                calendar.set(year, monthOfYear, dayOfMonth)
                OnboardingPref.setLastCycleDate(SimpleDate.fromCalendar(calendar).toString())
                binding.dateText.text = SimpleDate.fromCalendar(calendar).format("MM/dd/yyyy")
                binding.dateText.setTextColor(textColor)
            }

            binding.lengthPicker.minValue = minValue
            // 20 + 21 - 1 = 40.
            binding.lengthPicker.maxValue = minValue + rangeSize - 1

            val lastCycleLength = OnboardingPref.getLastCycleLength()
            val newValue =
                if (lastCycleLength in minValue until (minValue + rangeSize)) lastCycleLength else rangeSize / 2 + minValue
            binding.lengthPicker.value = newValue
            // The value is set before this listener is attached, so the starting value is not
            // written back to the preferences.
            binding.lengthPicker.setOnValueChangedListener { _, _, newVal ->
                OnboardingPref.setLastCycleLength(newVal)
                binding.lengthText.text = "$newVal days"
                binding.lengthText.setTextColor(textColor)
            }

            binding.closeButton.setOnClickListener { dismiss() }

        return binding.root
    }

    /**
     * Runs however the dialog is dismissed, including through closeButton.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

}
