/*
 * Defines the morning-symptom cell as an image-and-text single-choice view holder whose behaviour
 * all comes from the base class. All it adds is one fixed Config in the companion object. The
 * constructor passes that Config up, so every instance gets the same description, the int 255 and
 * four options.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellMorning(binding: DailydataCellOptionPickerBinding) : SingleChoiceViewHolderImageText(binding, Companion.config) {

  companion object {

    /**
     * Built once in the companion, so all holders of this kind share one array. Each OptionMeta
     * pairs a numeric id, a label string and its own int.
     */
    val config = SingleChoiceViewHolder.Config(
        R.string.dailydata_desc_morning,
        255,
        arrayOf(
            SingleChoiceViewHolder.OptionMeta(
                2131233090,
                R.string.dailydata_smpt_occasion_nausea,
                6
            ),
            SingleChoiceViewHolder.OptionMeta(
                2131233087,
                R.string.dailydata_smpt_consistent_nausea,
                10
            ),
            SingleChoiceViewHolder.OptionMeta(
                2131233091,
                R.string.dailydata_smpt_vomiting,
                18
            ),
            SingleChoiceViewHolder.OptionMeta(
                2131233088,
                R.string.dailydata_smpt_multi_vomiting,
                34
            )
        )
    )
  }
}
