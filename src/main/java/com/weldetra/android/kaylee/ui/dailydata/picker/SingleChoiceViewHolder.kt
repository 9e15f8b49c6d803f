/*
 * Binds one daily-data cell to a picker where at most one option is selected, and maps that choice
 * to an integer stored in the cell's data. The init block adds the picker to the layout, builds
 * its options from config.arrayOptionMeta and registers itself for clicks. bindCell masks the
 * stored value and marks the matching option. onOptionClick toggles the tapped option, clears the
 * rest and writes the selected option's value back, or config.defaultValue when none is selected.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData

abstract class SingleChoiceViewHolder(
  @JvmField val binding: DailydataCellOptionPickerBinding,
  protected val picker: BaseOptionPicker,
  protected val config: Config,
) : BaseDailyDataViewHolder(binding), OnOptionClickListener, TitleInfoIconInterface {

  /**
   * Built in the same order as config.arrayOptionMeta, so index i refers to the same option in
   * both.
   */
  private val options: ArrayList<Option>
  private var cellData: CellData? = null

  init {
    binding.containerPicker.addView(picker)
    options = config.arrayOptionMeta.map {
      Option(
        context.getString(it.nameRes),
        it.iconRes,
        null,
        false,
      )
    } as ArrayList<Option>
    picker.setOptions(options)
    picker.onOptionClickListener = this
    setTitleAndTooltip(context.getString(config.titleStringRes))
  }

  /**
   * Bind the selected option to cell data
   */
  override fun onOptionClick(idx: Int, options: List<Option>) {
    // Tapping the selected option deselects it; tapping another selects it and clears the rest.
    options.forEachIndexed { i, _ ->
      if (idx == i) {
        options[i].isSelected = !options[i].isSelected
      } else {
        options[i].isSelected = false
      }
    }

    picker.setOptions(options)
    cellData?.let {
      val optionIdx = options.indexOfFirst { opt -> opt.isSelected }
      // With no selection indexOfFirst gives -1, which fails the indices check and falls back to
      // defaultValue.
      val itemIdx = config
        .takeIf { optionIdx in config.arrayOptionMeta.indices }
        ?.arrayOptionMeta
        ?.get(optionIdx)
        ?.value
        // default Item
        ?: config.defaultValue

      it.data.setValInt(itemIdx)
    }
  }

  override fun bindCell(data: CellData) {
    super.bindCell(data)
    cellData = data
    // Only masked bits are matched: mask 0x0F and stored 0x23 give 3; if no value matches, nothing
    // is selected.
    val value = data.data.valInt and config.mask
    config.arrayOptionMeta.forEachIndexed { i, meta ->
      options[i].isSelected = value == meta.value
    }
    picker.setOptions(options)
  }

  override val context: Context
    get() = binding.root.context

  override fun getIconView(): ImageView? = binding.imageViewInfo

  override fun getTitleView(): TextView = binding.textViewTitle

  override fun getBinding(): ViewBinding = binding

  data class Config(
    @StringRes val titleStringRes: Int,
    val defaultValue: Int,
    val mask: Int,
    val arrayOptionMeta: Array<OptionMeta>,
  ) {
    /**
     * Leaves defaultValue at 0.
     */
    constructor(
      @StringRes titleStringRes: Int,
      mask: Int,
      options: Array<OptionMeta>,
    ) : this(titleStringRes, 0, mask, options)

    /**
     * @return index of given [value] in [arrayOptionMeta]. -1 if it's not found
     */
    fun indexOf(value: Int): Int {
      val val2 = value and mask
      return arrayOptionMeta.indexOfFirst { it.value == val2 }
    }
  }

  data class OptionMeta(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    val value: Int,
  )
}
