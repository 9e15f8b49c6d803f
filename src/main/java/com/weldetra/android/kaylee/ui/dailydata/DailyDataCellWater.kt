/*
 * Links one CellData's integer to a WaterPicker. bindCell keeps the cell and pushes its stored
 * value into the picker. The picker calls back onCountChanged, which writes the picked count into
 * that same cell, so values flow both ways through cellData. The init block greys the description
 * from its bullet onward and registers this holder as the picker's listener.
 */
package com.weldetra.android.kaylee.ui.dailydata

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.DailydataCellWaterBinding
import com.weldetra.android.kaylee.ui.dailydata.picker.TitleInfoIconInterface
import com.weldetra.android.kaylee.ui.dailydata.picker.WaterPicker
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData
import com.weldetra.android.nurture.R
import timber.log.Timber

class DailyDataCellWater(@JvmField val binding: DailydataCellWaterBinding
) : BaseDailyDataViewHolder(binding),
    WaterPicker.OnNumberPickerListener, TitleInfoIconInterface {

  /**
   * Null until bindCell runs, so picker callbacks before that are ignored.
   */
  var cellData: CellData? = null

  init {
    setTitleAndTooltip("Drink Water?")

    val description = context.getString(R.string.dailydata_desc_water)
    // everything from the bullet onwards is shown in grey
    val dot = description.indexOf("\u2022")
    val spannable = SpannableString(description)
    spannable.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, R.color.tab_unselected_grey)),
        dot,
        description.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    binding.valueText.text = spannable
    binding.picker.setOnNumberPickerListener(this)
  }

  override fun getBinding(): ViewBinding {
    return binding
  }

  override fun getTitleView(): TextView {
    return binding.valueText
  }

  override fun getIconView(): ImageView {
    return binding.iconView
  }

  override fun onCountChanged(count: Int) {
    cellData?.let {
      Timber.d("onNumberPicked ${count}")
      // a picked count is stored offset by 2, zero stays zero
      val value = if (count > 0) count + 2 else 0
      it.data.setValInt(value)
    }
  }

  override fun bindCell(data: CellData) {
    super.bindCell(data)
    cellData = data
    val glasses = data.data.getValInt()
    // Reverses the storage offset: a stored 5 shows as 3 on the picker, and a stored 0 shows as 0.
    binding.picker.setCount(if (glasses > 0) glasses - 2 else 0)
  }

  /**
   * Read from the binding's root view on each access, so it can already be used in the init block.
   */
  override val context: Context
    get() = binding.root.context
}
