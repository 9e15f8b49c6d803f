/*
 * Declares a two-level single-choice cell: a first question with two options and a second question
 * with three. The superclass reads the levels through the overridden config property, which
 * returns one companion instance shared by every holder of this class.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellSingleChoice2LevelBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder2L
import com.weldetra.android.nurture.R

class DailyDataCellMedCervix(binding: DailydataCellSingleChoice2LevelBinding) :
  SingleChoiceViewHolder2L(binding) {
  /**
   * The base class reads config as an overridable property, not a constructor argument, so the
   * getter returns the companion value on each access.
   */
  override val config: Config2L get() = Companion.config
  companion object {
    /**
     * The level-one mask covers bits 0 to 1 (value 3) and the level-two mask covers bits 2 to 7
     * (value 252), so the two levels never share a bit. The level-one options are 1 and 2, and
     * only the second has the flag set to true. The level-two options are 4, 8 and 16.
     */
    val config = Config2L(
      titleStringResL1 = R.string.dailydata_desc_cervix_state,
      titleStringResL2 = R.string.dailydata_subtitle_cervix_state,
      maskL1 = 1 shl 0 or (1 shl 1),
      maskL2 = 1 shl 2 or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7),
      arrayOptionMetaL1 = arrayOf(
        SingleChoiceViewHolder2L.OptionMeta2L(R.drawable.bg_cervix_closed, R.string.dailydata_btn_cervix_closed, 1 shl 0, false),
        SingleChoiceViewHolder2L.OptionMeta2L(R.drawable.bg_cervix_open, R.string.dailydata_btn_cervix_open, 1 shl 1, true)
      ),
      arrayOptionMetaL2 = arrayOf(
        SingleChoiceViewHolder2L.OptionMeta2L(R.drawable.bg_cervix_1, R.string.dailydata_desc_cervix_state_1, 1 shl 2, false),
        SingleChoiceViewHolder2L.OptionMeta2L(R.drawable.bg_cervix_5, R.string.dailydata_desc_cervix_state_5, 1 shl 3, false),
        SingleChoiceViewHolder2L.OptionMeta2L(R.drawable.bg_cervix_10, R.string.dailydata_desc_cervix_state_10, 1 shl 4, false)
      )
    )
  }
}
