/*
 * Declares an image-and-text single-choice cell with three options on the option-picker layout.
 * The shared companion config is the only input it gives its superclass, which does all binding
 * and selection.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellCramp(binding: DailydataCellOptionPickerBinding) :
  SingleChoiceViewHolderImageText(binding, config) {
  companion object {
    /**
     * The mask evaluates to 255 across bits 0 to 7. The three options evaluate to 6, 10 and 18, so
     * they differ only in bits 2, 3 and 4 on top of the shared bit 1. Reordering entries changes
     * option positions, not their stored values.
     */
    val config = SingleChoiceViewHolder.Config(
      titleStringRes = R.string.dailydata_desc_cramp,
      mask = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7),
      options = arrayOf(
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_menstration_cramp1, R.string.dailydata_cramp_symptom_light, 1 shl 1 or (1 shl 2)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_menstration_cramp2, R.string.dailydata_cramp_symptom_heavy, 1 shl 1 or (1 shl 3)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_menstration_cramp3, R.string.dailydata_cramp_symptom_heavy_one_sided, 1 shl 1 or (1 shl 4))
      )
    )
  }
}
