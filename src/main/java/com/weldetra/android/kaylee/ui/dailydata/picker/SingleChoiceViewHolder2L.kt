/*
 * Shows a daily-data cell with two rows of image-and-text options, where the second row appears
 * only when the chosen first-row option allows a sub-choice. Both rows are built once from config,
 * and bindCell turns the cell's integer value into selections by masking it with maskL1 and
 * maskL2. Each click toggles one option in its row, then rebuilds the integer as the first-row
 * value ORed with any second-row value and redraws both pickers. bindCell must set cellData first,
 * or clicks change only the highlight, not the stored value or the second row's visibility.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.weldetra.android.databinding.DailydataCellSingleChoice2LevelBinding
import com.weldetra.android.kaylee.ui.dailydata.v2.BaseDailyDataViewHolder
import com.weldetra.android.kaylee.ui.dailydata.v2.CellData

abstract class SingleChoiceViewHolder2L(
	private val binding: DailydataCellSingleChoice2LevelBinding
) : BaseDailyDataViewHolder(binding),
	OnOptionClickListener,
	TitleInfoIconInterface {

	internal val pickerL1 = ImageTextPicker(context)
	internal val pickerL2 = ImageTextPicker(context)
	/**
	 * Kept index-aligned with config's option-meta arrays, so a picker position, an option here
	 * and a meta entry share one index.
	 */
	private val optionsL1 = ArrayList<Option>()
	private val optionsL2 = ArrayList<Option>()

	init {
		binding.container.addView(pickerL1)
		binding.containerSub.addView(pickerL2)

		val titleText = context.getString(config.titleStringResL1)
		setTitleAndTooltip(titleText)
		binding.textViewSubtitle.setText(config.titleStringResL2)

		// Names are turned into strings once here, while the values used for encoding stay in
		// config.
		config.arrayOptionMetaL1.mapTo(optionsL1) {
			Option(
				name = context.getString(it.nameRes),
				icon = it.iconRes,
			)
		}
		config.arrayOptionMetaL2.mapTo(optionsL2) {
			Option(
				name = context.getString(it.nameRes),
				icon = it.iconRes,
			)
		}

		pickerL1.setOptions(optionsL1)
		pickerL2.setOptions(optionsL2)

		pickerL1.onOptionClickListener = this
		pickerL2.onOptionClickListener = this
	}

	abstract val config: Config2L

	data class Config2L(
		@StringRes val titleStringResL1: Int,
		@StringRes val titleStringResL2: Int,
		val maskL1: Int,
		val maskL2: Int,
		val arrayOptionMetaL1: Array<OptionMeta2L>,
		val arrayOptionMetaL2: Array<OptionMeta2L>,
		val defaultValue: Int = 0,
	)

	data class OptionMeta2L(
		@DrawableRes val iconRes: Int,
		@StringRes val nameRes: Int,
		val value: Int,
		val hasSub: Boolean,
	)

	var cellData: CellData? = null

	override fun onOptionClick(position: Int, options: List<Option>) {
		// Clicking the selected option clears it, and any other click leaves only that option
		// selected, so each row holds at most one selection.
		options.forEachIndexed { index, option ->
			option.isSelected = if (position == index) !option.isSelected else false
		}
		cellData?.let {
			// indexOfFirst gives -1 when nothing is selected, which fails the indices check and
			// stores defaultValue.
			val indexOfSelectedL1 = optionsL1.indexOfFirst { it.isSelected }
			val mainSelected = indexOfSelectedL1 in config.arrayOptionMetaL1.indices
			if (mainSelected) {
				if (config.arrayOptionMetaL1[indexOfSelectedL1].hasSub) {
					// A second-row selection survives while the row is hidden, so picking a
					// first-row option with a sub-choice again combines with it.
					val indexOfSelectedL2 = optionsL2.indexOfFirst { it.isSelected }
					if (indexOfSelectedL2 in config.arrayOptionMetaL2.indices) {
						// Example: first-row value 0x10 and second-row value 0x02 store 0x12.
						it.data.valInt =
							config.arrayOptionMetaL1[indexOfSelectedL1].value or config.arrayOptionMetaL2[indexOfSelectedL2].value
					} else {
						it.data.valInt = config.arrayOptionMetaL1[indexOfSelectedL1].value
					}
					binding.containerSub.visibility = View.VISIBLE
					binding.textViewSubtitle.visibility = View.VISIBLE
				} else {
					it.data.valInt = config.arrayOptionMetaL1[indexOfSelectedL1].value
					binding.containerSub.visibility = View.GONE
					binding.textViewSubtitle.visibility = View.GONE
				}
			} else {
				it.data.valInt = config.defaultValue
				binding.containerSub.visibility = View.GONE
				binding.textViewSubtitle.visibility = View.GONE
			}
		}
		pickerL1.setOptions(optionsL1)
		pickerL2.setOptions(optionsL2)
	}

	override fun bindCell(data: CellData) {
		super.bindCell(data)
		cellData = data
		// Example: valInt 0x12 with maskL1 0xF0 gives 0x10, which selects the first-row option
		// whose value is 0x10; a result that matches no value leaves the row unselected.
		val initialValue = data.data.valInt and config.maskL1
		config.arrayOptionMetaL1.forEachIndexed { index, optionMeta ->
			optionsL1[index].isSelected = initialValue == optionMeta.value
		}
		pickerL1.setOptions(optionsL1)

		val indexOfSelectedL1 = optionsL1.indexOfFirst { it.isSelected }
		val l1Selected = indexOfSelectedL1 in config.arrayOptionMetaL1.indices

		val hasSub = l1Selected && config.arrayOptionMetaL1[indexOfSelectedL1].hasSub

		if (hasSub) {
			val initialValueL2 = data.data.valInt and config.maskL2
			config.arrayOptionMetaL2.forEachIndexed { index, optionMeta ->
				optionsL2[index].isSelected = initialValueL2 == optionMeta.value
			}
			pickerL2.setOptions(optionsL2)
			binding.containerSub.visibility = View.VISIBLE
			binding.textViewSubtitle.visibility = View.VISIBLE
		} else {
			binding.containerSub.visibility = View.GONE
			binding.textViewSubtitle.visibility = View.GONE
		}
	}

	override val context: Context
		get() = binding.root.context

	override fun getTitleView(): TextView =
		binding.textViewTitle

	override fun getIconView(): ImageView =
		binding.imageViewInfo

    override fun getBinding(): ViewBinding {
        return binding as ViewBinding
    }

}
