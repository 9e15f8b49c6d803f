/*
 * Text-only single-choice cell that reuses the description string and the four options of
 * DailyDataCellVaginalBleed and adds two more, all from one Config in the companion.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderText
import com.weldetra.android.nurture.R

class DailyDataCellVaginalBleedMiscarriage(binding: DailydataCellOptionPickerBinding) : SingleChoiceViewHolderText(
    binding, Companion.config
) {

  companion object {

    /**
     * The first four entries repeat the other cell's list with the same ints, so a change to any
     * of them must be made in both configs. The two extra options carry 34 and 66.
     */
    val config = SingleChoiceViewHolder.Config(
        R.string.dailydata_desc_vaginal_bleed,
        255,
        arrayOf(
            SingleChoiceViewHolder.OptionMeta(0, R.string.no, 1),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_heavy_clots, 6),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_like_a_period, 10),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_spotting, 18),
            SingleChoiceViewHolder.OptionMeta(
                0,
                R.string.dailydata_vaginal_bleed_started_period_again,
                34
            ),
            SingleChoiceViewHolder.OptionMeta(0, R.string.dailydata_vaginal_bleed_gush_of_blood, 66)
        )
    )
  }
}
