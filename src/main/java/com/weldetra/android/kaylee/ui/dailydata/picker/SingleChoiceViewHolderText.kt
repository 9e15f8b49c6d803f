/*
 * Pairs the single-choice cell with a text-only picker built from the binding's root context.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import com.weldetra.android.databinding.DailydataCellOptionPickerBinding

abstract class SingleChoiceViewHolderText(
	binding: DailydataCellOptionPickerBinding,
	config: SingleChoiceViewHolder.Config
) : SingleChoiceViewHolder(binding, TextPicker(binding.root.context), config)
