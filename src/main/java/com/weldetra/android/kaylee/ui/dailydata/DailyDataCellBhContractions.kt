/*
 * Declares a daily-data cell that asks one single-choice question with two icon-and-text options,
 * reusing the option-picker layout. The shared companion config is passed straight to the
 * superclass constructor, which renders it.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.nurture.R

class DailyDataCellBhContractions(binding: DailydataCellOptionPickerBinding) :
  SingleChoiceViewHolderImageText(binding, config) {
  companion object {
    /**
     * The mask evaluates to 15 (bits 0 to 3), and the options evaluate to 6 and 10, each being bit
     * 1 plus one distinct bit. Kotlin's infix shl and or have equal precedence and group left to
     * right, so the parentheses matter: without them, 1 shl 1 or 1 shl 2 would give 12.
     */
    val config = SingleChoiceViewHolder.Config(
      titleStringRes = R.string.dailydata_desc_bh,
      mask = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3),
      options = arrayOf(
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_contractions_braxton1, R.string.dailydata_bh_less_8, 1 shl 1 or (1 shl 2)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_contractions_braxton2, R.string.dailydata_bh_more_8, 1 shl 1 or (1 shl 3))
      )
    )
  }
}
