/*
 * Provides the spotting cell on the two-level single-choice holder. The first array lists light
 * and heavy, flagged true. The second lists pink, brown and red, flagged false. Both levels come
 * from one Config2L kept in the companion, and the base class reads it through the overridden
 * config property, not a constructor argument.
 */
package com.weldetra.android.kaylee.ui.dailydata

import com.weldetra.android.databinding.DailydataCellSingleChoice2LevelBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder2L
import com.weldetra.android.nurture.R

class DailyDataCellSpot(
    binding: DailydataCellSingleChoice2LevelBinding
) : SingleChoiceViewHolder2L(binding) {

  /**
   * A getter returning the companion value, so no instance keeps its own copy and every instance
   * sees the same object.
   */
  override val config: SingleChoiceViewHolder2L.Config2L get() = Companion.config

  companion object {
    val config = SingleChoiceViewHolder2L.Config2L(
        R.string.dailydata_desc_spot,
        R.string.dailydata_subtitle_spot1,
        15,
        112,
        arrayOf(
            SingleChoiceViewHolder2L.OptionMeta2L(
                2131233100,
                R.string.dailydata_spot_light,
                6,
                true
            ),
            SingleChoiceViewHolder2L.OptionMeta2L(
                2131233099,
                R.string.dailydata_spot_heavy,
                10,
                true
            )
        ),
        arrayOf(
            SingleChoiceViewHolder2L.OptionMeta2L(
                2131233102,
                R.string.dailydata_spot_pink,
                16,
                false
            ),
            SingleChoiceViewHolder2L.OptionMeta2L(
                2131233098,
                R.string.dailydata_spot_brown,
                32,
                false
            ),
            SingleChoiceViewHolder2L.OptionMeta2L(
                2131233103,
                R.string.dailydata_spot_red,
                64,
                false
            )
        )
    )
  }
}
