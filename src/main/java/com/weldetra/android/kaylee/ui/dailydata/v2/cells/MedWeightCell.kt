/*
 * Configures WeightCell for the general weight entry, with bounds of 22 to 250 kg and the general
 * weight description string.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.nurture.R

class MedWeightCell(binding: NumberUnitPickerBinding) : WeightCell(binding) {

    override fun minKg(): Float {
        return 22f
    }

    override fun titleRes(): Int {
        return R.string.dailydata_desc_weight
    }

    override fun maxKg(): Float {
        return 250f
    }
}
