/*
 * Configures WeightCell for a baby's weight, with bounds of 0.1 to 23 kg and its own description
 * string.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.nurture.R

class BabyWeightCell(binding: NumberUnitPickerBinding) : WeightCell(binding) {

    override fun minKg(): Float {
        return 0.1f
    }

    override fun titleRes(): Int {
        return R.string.dailydata_desc_baby_weight
    }

    override fun maxKg(): Float {
        return 23f
    }

    companion object
}
