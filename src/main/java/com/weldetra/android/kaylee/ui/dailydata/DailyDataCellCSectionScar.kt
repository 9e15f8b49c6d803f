/*
 * Declares a text-only single-choice cell with five options on the option-picker layout. All of
 * its behaviour comes from the superclass, driven by the one shared config in the companion.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderText
import com.weldetra.android.nurture.R

class DailyDataCellCSectionScar(binding: DailydataCellOptionPickerBinding) :
  SingleChoiceViewHolderText(binding, config) {
  companion object {
    /**
     * The mask evaluates to 255 (bits 0 to 7). Each option value is bit 1 plus one distinct bit
     * from 2 to 6, giving 6, 10, 18, 34 and 66. The leading 0 supplies no drawable, which matches
     * the text-only superclass.
     */
    val config = SingleChoiceViewHolder.Config(
      titleStringRes = R.string.dailydata_desc_scar,
      mask = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7),
      options = arrayOf(
        SingleChoiceViewHolder.OptionMeta(0, R.string.csection_red, 1 shl 1 or (1 shl 2)),
        SingleChoiceViewHolder.OptionMeta(0, R.string.csection_pink, 1 shl 1 or (1 shl 3)),
        SingleChoiceViewHolder.OptionMeta(0, R.string.csection_white, 1 shl 1 or (1 shl 4)),
        SingleChoiceViewHolder.OptionMeta(0, R.string.csection_bloody, 1 shl 1 or (1 shl 5)),
        SingleChoiceViewHolder.OptionMeta(0, R.string.csection_infected, 1 shl 1 or (1 shl 6))
      )
    )
  }
}
