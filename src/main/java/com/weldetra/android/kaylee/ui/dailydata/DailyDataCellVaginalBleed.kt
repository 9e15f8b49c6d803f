/*
 * Supplies the vaginal-bleeding question as a text-only single-choice cell, passing the
 * companion's shared Config to the base class.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderText
import com.weldetra.android.nurture.R

class DailyDataCellVaginalBleed(binding: DailydataCellOptionPickerBinding) : SingleChoiceViewHolderText(
    binding, Companion
    .config
) {

  companion object {

    /**
     * Every option passes 0 as its first argument, where the image-text cells pass a nonzero id.
     * The ints are 1 for no, then 6, 10 and 18.
     */
    val config = SingleChoiceViewHolder.Config(
        R.string.dailydata_desc_vaginal_bleed,
        255,
        arrayOf(
            SingleChoiceViewHolder.OptionMeta(0, R.string.no, 1),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_heavy_clots, 6),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_like_a_period, 10),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_spotting, 18)
        )
    )
  }
}
