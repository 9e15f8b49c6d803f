/*
 * Builds the yes/no sex cell as an image-and-text single-choice holder. It creates a new Config
 * inline on each construction instead of sharing one. The no option carries the int 1 and yes
 * carries 2.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellSex(binding: DailydataCellOptionPickerBinding) : SingleChoiceViewHolderImageText(
    binding, SingleChoiceViewHolder.Config(
    R.string.dailydata_desc_sex,
    15,
    arrayOf(
        SingleChoiceViewHolder.OptionMeta(
            2131233092,
            R.string.no,
            1
        ),
        SingleChoiceViewHolder.OptionMeta(
            2131233093,
            R.string.yes,
            2
        )
    )
  )
)
