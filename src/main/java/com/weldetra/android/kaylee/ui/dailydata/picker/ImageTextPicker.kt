/*
 * Shows one inflated cell per Option in this LinearLayout, each with an icon, a name and optional
 * extra text, and gives selected options a larger icon and a highlight background. setOptions
 * first grows or shrinks the children to match the list, then rebinds each child in order and
 * attaches a click listener holding that same list. A click resizes the icons and passes the index
 * and list on. The view holders in this package mutate that list and call setOptions again to
 * redraw.
 */
package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetra.android.databinding.DailydataCellOptionImageTextExtraBinding
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils

/**
 * New item margin-right is the space left over after fitting as many default-size icons as
 * possible into the screen width (minus the left margin and iconSize / 2), divided equally
 * between those icons.
 *
 * Selected item icon size is bigger than default icon size by 20dp.
 */
open class ImageTextPicker : BaseOptionPicker {

  private val defaultIconSize: Int = PixelUtils.dipToPixels(context.resources, 72).toInt()
  private val selectedIconSize: Int = PixelUtils.dipToPixels(context.resources, 92).toInt()
  private val itemLeftMargin: Int = PixelUtils.dipToPixels(context.resources, 16).toInt()
  private val selectedColor: Int = ContextCompat.getColor(context, R.color.nurture)

  /**
   * Whole display width in pixels, not this view's own width, so the margins ignore the parent's
   * size.
   */
  private val screenWidth = resources.displayMetrics.widthPixels

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
          super(context, attrs, defStyleAttr)

  /**
   * Example at 3 px per dp on a 1080 px screen: a 216 px icon and a 48 px left margin give
   * allMargin = 1080 - 48 - 108 = 924, so x = 4 icons fit with y = 60 px left, which is 15 px
   * each. If no icon fits, returning 0 avoids dividing by zero.
   */
  private fun getItemMarginRight(): Int {
    val allMargin = screenWidth - itemLeftMargin - defaultIconSize / 2
    val x = allMargin / defaultIconSize
    val y = allMargin % defaultIconSize
    return if (x > 0) y / x else 0
  }

  override fun setOptions(options: List<Option>) {
    // Remove views that are not needed anymore
    // Or add new views to match the views size to options size
    if (childCount > options.size) {
      // Surplus cells are removed from the end; the cells that remain are rebound below.
      removeViews(options.size, childCount - options.size)
    } else if (childCount < options.size) {
      val diff = options.size - childCount
      for (i in 0 until diff) {
        // Inflated without attaching, so the root carries this LinearLayout's MarginLayoutParams;
        // only newly added cells get the end margin, and reused cells keep theirs.
        val binding = DailydataCellOptionImageTextExtraBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.dailydata_cell_option_image_text_extra, this, false)
        )
        val itemView = binding.root
        val layoutParams = itemView.layoutParams as MarginLayoutParams
        layoutParams.marginEnd = getItemMarginRight()
        addView(itemView)
      }
    }

    for ((index, option) in options.withIndex()) {
      val binding = DailydataCellOptionImageTextExtraBinding.bind(getChildAt(index))
      val itemView = binding.root

      // Only the first cell gets the left margin; the others are spaced by their end margins
      // alone.
      if (index == 0) {
        val layoutParams = itemView.layoutParams as MarginLayoutParams
        layoutParams.leftMargin  = itemLeftMargin
      }

      // Set background
      itemView.setBackgroundResource(if (option.isSelected) R.drawable.option_selected_bg else 0)

      // Set icon
      val icon = option.icon
      val imageView = binding.imageView
      imageView.setImageResource(icon)

      // Set icon size
      val iconSize = if (option.isSelected) selectedIconSize else defaultIconSize
      // Set on every call, which overrides any sizes the click listener applied earlier.
      imageView.layoutParams.width = iconSize
      imageView.layoutParams.height = iconSize

      // True when extra is null or empty: then the name alone may take up to three lines and is
      // bold and in the selected color when selected. Otherwise the name is fixed at two lines and
      // the extra text is shown below it.
      val hasExtra = option.extra.isNullOrEmpty()
      val textViewExtra = binding.textViewExtra
      val textView = binding.textView
      val name = option.name
      // Set text related
      if (hasExtra) {
        textView.maxLines = 3
        textView.minLines = 1
        textViewExtra.visibility = View.GONE
        if (option.isSelected) {
          val spannable = SpannableString(name)
          spannable.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
          spannable.setSpan(ForegroundColorSpan(selectedColor), 0, name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
          textView.text = spannable
        } else {
          textView.text = name
        }
      } else {
        textView.maxLines = 2
        textView.minLines = 2
        textView.text = name
        textViewExtra.visibility = View.VISIBLE
        textViewExtra.text = option.extra
      }

      // Replaces the previous listener, so a click reports a position into the list from the
      // latest setOptions call.
      itemView.setOnClickListener(SwitchClickListener(this, index, options))
    }
  }

  private class SwitchClickListener(
    private val picker: ImageTextPicker,
    private val viewIndex: Int,
    private val options: List<Option>
  ) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Change view size
      val viewGroup = picker as ViewGroup
      // Runs before the listener, so the clicked icon grows even if no listener is set; it needs a
      // child for every option, which setOptions ensures.
      for ((index, option) in options.withIndex()) {
        val child = viewGroup.getChildAt(index)
        val iconLayoutParams = child.findViewById<View>(R.id.image_view).layoutParams
        val size = if (viewIndex == index) {
          picker.selectedIconSize
        } else {
          picker.defaultIconSize
        }
        iconLayoutParams.width = size
        iconLayoutParams.height = size
      }

      picker.onOptionClickListener?.onOptionClick(viewIndex, options)
    }
  }
}
