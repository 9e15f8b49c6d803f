/*
 * Declares an image-and-text single-choice cell that reuses the cramp title and the first two
 * cramp options, leaving out the one-sided choice. The superclass does the work from the shared
 * companion config.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellCrampT3(binding: DailydataCellOptionPickerBinding) :
  SingleChoiceViewHolderImageText(binding, config) {
  companion object {
    /**
     * Two options valued 6 and 10 under a 255 mask. These match the first two values of the
     * three-option cramp config, so a stored 18 has no option to show here.
     */
    val config = SingleChoiceViewHolder.Config(
      titleStringRes = R.string.dailydata_desc_cramp,
      mask = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7),
      options = arrayOf(
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_menstration_cramp1, R.string.dailydata_cramp_symptom_light, 1 shl 1 or (1 shl 2)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_menstration_cramp2, R.string.dailydata_cramp_symptom_heavy, 1 shl 1 or (1 shl 3))
      )
    )
  }
}
