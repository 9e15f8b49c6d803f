/*
 * Pairs the single-choice cell with an image-and-text picker built from the binding's root
 * context.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding

abstract class SingleChoiceViewHolderImageText(
	binding: DailydataCellOptionPickerBinding,
	config: SingleChoiceViewHolder.Config
) : SingleChoiceViewHolder(binding, ImageTextPicker(binding.root.context), config)
