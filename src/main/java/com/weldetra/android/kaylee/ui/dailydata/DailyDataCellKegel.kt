/*
 * Declares a four-option image-and-text single-choice cell whose title is partly greyed. bindCell
 * lets the superclass bind the cell data first. It then replaces the title text with a span that
 * colours everything from the first space to the end.
 */
package com.weldetra.android.kaylee.ui.dailydata

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolder
import com.weldetra.android.kaylee.ui.dailydata.picker.SingleChoiceViewHolderImageText
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R

class DailyDataCellKegel(binding: DailydataCellOptionPickerBinding) :
  SingleChoiceViewHolderImageText(binding, config) {
  companion object {
    /**
     * Mask 255. The first option is bit 0 alone (value 1), unlike the rest, which are 6, 10 and 18
     * (bit 1 plus bit 2, 3 or 4).
     */
    val config = SingleChoiceViewHolder.Config(
      titleStringRes = R.string.dailydata_desc_kegel,
      mask = 1 shl 0 or (1 shl 1) or (1 shl 2) or (1 shl 3) or (1 shl 4) or (1 shl 5) or (1 shl 6) or (1 shl 7),
      options = arrayOf(
        // set mask 1 to be None
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_kegel_exercise5, R.string.no, 1 shl 0),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_kegel_exercise1, R.string.dailydata_kegel_1, 1 shl 1 or (1 shl 2)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_kegel_exercise2, R.string.dailydata_kegel_2, 1 shl 1 or (1 shl 3)),
        SingleChoiceViewHolder.OptionMeta(R.drawable.selector_icon_dailydata_kegel_exercise3, R.string.dailydata_kegel_3, 1 shl 1 or (1 shl 4))
      )
    )
  }

  override fun bindCell(data: CellData) {
    super.bindCell(data)
    // Pairs the index of the first space with the full title. For a title "AB CD", that is 2
    // paired with "AB CD".
    val parts = context.getString(config.titleStringRes).let {
      it.indexOf(" ") to it
    }

    parts.let {
      super.bindCell(data)

      val spannableBody = SpannableString(parts.second).apply {
        // With the space at 2 in "AB CD", characters 2 to 5 are coloured grey. A title with no
        // space gives -1, so no span is applied and the text stays plain.
        if (parts.first >= 0) setSpan(
          ForegroundColorSpan(ContextCompat.getColor(context, R.color.tab_unselected_grey)),
          parts.first,
          parts.second.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }
      // Runs after the superclass binding, so this styled title overrides whatever text that
      // binding set.
      binding.textViewTitle.text = spannableBody
    }
  }
}
