/*
 * Lets the user enter weight in pounds or kilograms and height in inches or centimetres, and shows
 * the resulting BMI. The entered values are always held as weightKg and heightCm. onViewCreated
 * works out the last cycle date, wires two unit spinners and two text watchers, and prefills both
 * fields from HealthProfile. Picking a unit rewrites the input in that unit, and the watcher then
 * parses the text back to kg or cm and calls updateBmi. The dismiss and save buttons go to
 * DialogButtonListener with codes 0 and 1.
 */
package com.weldetra.android.kaylee.ui.dashboard.chart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.weldetra.android.databinding.DialogAddWeightAndHeightBinding
import com.weldetra.android.kaylee.dailydata.DailyDataChangeManager
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.kaylee.ui.widget.SimpleArraySpinnerAdapter
import com.weldetra.android.kaylee.utils.FloatParser
import com.weldetra.android.kaylee.utils.TextWatcherWrapper
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.support.AndroidSupportInjection
import java.util.Locale

class AddWeightAndHeightDialog : BaseDialogFragment() {

    /**
     * Called by SaveResultCallback before it dismisses the dialog.
     */
    var saveListener: OnSaveListener? = null

    var dbModel: DbModel? = null

    var lastCycleDate: SimpleDate? = null
    /**
     * Holds kilograms whatever unit is shown. weightInKg is true only while the spinner is at
     * position 1. heightCm and heightInCm follow the same rule for centimetres.
     */
    var weightKg = 0f
    private var weightInKg = false
    var heightCm = 0f
    private var heightInCm = false

    val dailyDataChangeManager = DailyDataChangeManager()

    var binding: DialogAddWeightAndHeightBinding? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are set before the base
        // dialog's attach logic runs.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAddWeightAndHeightBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        OnboardingPref(context)
        var lastCycleDate = SimpleDate.parse(OnboardingPref.getLastCycleDate())
        // SimpleDate.parse returns null here when the stored onboarding date does not give a date.
        if (lastCycleDate == null) {
            val pregnancyCache = PregnancyCache(context)
            // Fallback: the cached due-date timestamp less 280 days.
            lastCycleDate = SimpleDate.fromUnixSeconds(pregnancyCache.dueDateTimestamp).minusDays(280)
        }
        this.lastCycleDate = lastCycleDate

        binding?.apply {
            dateText.text = lastCycleDate.format("MMM dd, yyyy")

            val weightUnitAdapter = SimpleArraySpinnerAdapter(
                    context,
                    arrayOf(
                            getString(R.string.unit_lb),
                            getString(R.string.unit_kg)))
            weightUnit.adapter = weightUnitAdapter
            weightUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Position 0 is pounds and position 1 is kilograms. Switching to pounds shows
                    // 60 kg as 60 / 0.453592 ≈ 132.28. This setText also fires the watcher, which
                    // converts the text back to kilograms.
                    weightInKg = position == DEFAULT_INDEX + 1
                    weightInput.setText((if (weightInKg) weightKg else weightKg / 0.453592f).toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // With no selection the spinner falls back to pounds, or to inches for the
                    // height spinner.
                    weightUnit.setSelection(DEFAULT_INDEX)
                }
            }

            val heightUnitAdapter = SimpleArraySpinnerAdapter(
                    context,
                    arrayOf(
                            getString(R.string.unit_in),
                            getString(R.string.unit_cm)))
            heightUnit.adapter = heightUnitAdapter
            heightUnit.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    heightInCm = position == DEFAULT_INDEX + 1
                    // In inches, 165 cm is shown as 165 / 2.54 ≈ 64.96.
                    heightInput.setText((if (heightInCm) heightCm else heightCm / 2.54f).toString())
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    heightUnit.setSelection(DEFAULT_INDEX)
                }
            }

            val huHealthProfile = HealthProfile.getInstance(context)
            val priorPregnancyWeight = huHealthProfile.priorPregnancyWeight
            val weightInput = weightInput
            // The profile values are taken as kilograms and centimetres and shown in pounds or
            // inches unless the flags already say otherwise. A value of zero or less leaves the
            // field and the stored value at 0.
            if (priorPregnancyWeight > 0) {
                weightKg = priorPregnancyWeight.toFloat()
                weightInput.setText((if (!weightInKg) priorPregnancyWeight / 0.453592f else priorPregnancyWeight).toString())
            }
            val height = huHealthProfile.height
            val heightInput = heightInput
            if (height > 0) {
                heightCm = height.toFloat()
                heightInput.setText((if (!heightInCm) height / 2.54f else height).toString())
            }

            weightInput.addTextChangedListener(object : TextWatcherWrapper() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The unit comes from the spinner's current position rather than the
                    // weightInKg flag, so each keystroke is read in the unit on screen.
                    val isKg = weightUnit.selectedItemPosition == DEFAULT_INDEX + 1
                    val value = FloatParser.parseFloat(weightInput.text.toString())
                    weightKg = if (isKg) value else value * 0.453592f
                    updateBmi(this@AddWeightAndHeightDialog)
                }
            })

            heightInput.addTextChangedListener(object : TextWatcherWrapper() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val isCm = heightUnit.selectedItemPosition == DEFAULT_INDEX + 1
                    val value = FloatParser.parseFloat(heightInput.text.toString())
                    heightCm = if (isCm) value else value * 2.54f
                    updateBmi(this@AddWeightAndHeightDialog)
                }
            })

            // Code 0 marks dismiss and code 1 marks save for the shared listener class.
            dismissButton.setOnClickListener(DialogButtonListener(this@AddWeightAndHeightDialog, 0))
            saveButton.setOnClickListener(DialogButtonListener(this@AddWeightAndHeightDialog, 1))
        }
    }

    interface OnSaveListener {
        fun onSave()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        private fun updateBmi(dialog: AddWeightAndHeightDialog) {
            // Until both values are positive the BMI text is left as it was, which avoids dividing
            // by a zero height.
            if (!(dialog.weightKg > 0 && dialog.heightCm > 0)) {
                return
            }

            val bmiView = dialog.binding?.bmi ?: return

            // BMI is kilograms over metres squared. For example, 60 kg and 165 cm give 60 / 1.65 /
            // 1.65 ≈ 22.04, which is shown to two decimals in the device locale.
            val bmi = dialog.weightKg / (dialog.heightCm / 100.0f) / (dialog.heightCm / 100.0f)
            bmiView.text = String.format(Locale.getDefault(), "%1$.2f", bmi)
        }
    }
}
