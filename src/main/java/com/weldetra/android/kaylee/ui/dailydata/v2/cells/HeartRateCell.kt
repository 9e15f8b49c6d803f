/*
 * Reuses the baby heart-rate picker, dialog and display, and replaces only the description with a
 * plain heart-rate string that names no baby.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2.cells

import android.content.Context
import com.weldetra.android.databinding.NumberUnitPickerBinding
import com.weldetra.android.nurture.R

class HeartRateCell(binding: NumberUnitPickerBinding) : BabyHeartRateCell(binding) {
    override fun getDescription(context: Context) =
        context.getString(R.string.dailydata_desc_heart_rate)
}
