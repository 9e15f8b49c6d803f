package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import com.weldetra.android.nurture.R

class BabyWeightCell protected constructor() : WeightCell(null) {

    /**
     * Weight steps by 0.1, capped at 23.
     */
    override fun getStep(): Float {
        return 0.1f
    }

    override fun getDescriptionRes(): Int {
        return R.string.dailydata_desc_baby_weight
    }

    override fun getMaxValue(): Float {
        return 23f
    }

    companion object
}
