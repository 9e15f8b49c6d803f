/*
 * Draws a row of text option views, one per option, reusing existing child views and adding or
 * removing them at the end to match the list. Selected options get a different background and bold
 * white text. Every view passes its index and the whole options list to the shared click listener,
 * so the owner can change the selection and call setOptions again.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface.BOLD
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils

class TextPicker(
	context: Context
) : BaseOptionPicker(context, null, 0) {

	/**
	 * Only the first option gets this 16dp left margin, turned into pixels once per picker.
	 */
	private val firstItemLeftMargin = PixelUtils.dipToPixels(context.resources, 16).toInt()

	override fun setOptions(options: List<Option>) {
		// Add or remove child views so that there is exactly one per option.
		if (childCount > options.size) {
			removeViews(options.size, childCount - options.size)
		} else if (childCount < options.size) {
			for (i in 0 until options.size - childCount) {
				val optionView = LayoutInflater.from(context)
					.inflate(R.layout.dailydata_cell_option_text, this, false)
					?: throw NullPointerException("rootView")
				addView(optionView as TextView)
			}
		}

		options.forEachIndexed { index, opt ->
			val view = ((getChildAt(index) ?: throw NullPointerException("rootView")) as TextView).apply {
				if (index == 0) {
					(layoutParams as ViewGroup.MarginLayoutParams).leftMargin = firstItemLeftMargin
				}
			}

			view.setBackgroundResource(
				if (opt.isSelected) R.drawable.text_picker_bg_selected else R.drawable.text_picker_bg
			)
			val optionName = opt.name
			view.apply {
				text = optionName
				if (opt.isSelected) {
					text = SpannableString(optionName).apply {
						setSpan(StyleSpan(BOLD), 0, optionName.length, SPAN_INCLUSIVE_INCLUSIVE)
						setSpan(ForegroundColorSpan(Color.WHITE), 0, optionName.length, SPAN_INCLUSIVE_INCLUSIVE)
					}
				} else {
					text = optionName
				}

				// The listener is set again on every call, so the captured index and list match
				// the latest options.
				setOnClickListener { onOptionClickListener?.onOptionClick(index, options) }
			}
		}
	}
}
