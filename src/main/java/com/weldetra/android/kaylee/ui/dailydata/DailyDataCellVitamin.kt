/*
 * Builds the vitamin yes/no cell as an image-and-text single-choice holder with a Config created
 * inline per instance. Unlike the sex cell it lists yes first, but it keeps the same ints: yes 2,
 * no 1.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellVitamin(binding: DailydataCellOptionPickerBinding) : SingleChoiceViewHolderImageText(
    binding, SingleChoiceViewHolder.Config(
    R.string.dailydata_desc_vitamin,
    255,
    arrayOf(
        SingleChoiceViewHolder.OptionMeta(
            2131233235,
            R.string.yes,
            2
        ),
        SingleChoiceViewHolder.OptionMeta(
            2131233234,
            R.string.no,
            1
        )
    )
  )
)
