package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.nurture.R

class MedWeightCell(binding: NumberUnitPickerBinding) : WeightCell(binding) {

    /**
     * Step 22 with a maximum of 250, described with the general weight string.
     */
    override fun getStep(): Float {
        return 22f
    }

    override fun getDescriptionRes(): Int {
        return R.string.dailydata_desc_weight
    }

    override fun getMaxValue(): Float {
        return 250f
    }
}
