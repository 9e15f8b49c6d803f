package com.weldetra.android.kaylee.ui.dailydata.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.weldetra.android.nurture.R

/**
 * A row of water glasses for the daily log's water cell. Tapping a glass picks that many glasses;
 * tapping the last picked glass again takes it back. The listener hears every change made by a tap.
 */
class WaterPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  interface OnNumberPickerListener {
    fun onCountChanged(count: Int)
  }

  private var listener: OnNumberPickerListener? = null
  private var count = 0
  private val glasses = ArrayList<ImageView>()

  init {
    orientation = HORIZONTAL
    for (i in 0 until MAX_GLASSES) {
      val glass = ImageView(context)
      glass.setImageResource(R.drawable.drop_water)
      glass.setOnClickListener {
        val picked = if (count == i + 1) i else i + 1
        setCount(picked)
        listener?.onCountChanged(picked)
      }
      glasses.add(glass)
      addView(glass, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }
  }

  fun setOnNumberPickerListener(listener: OnNumberPickerListener?) {
    this.listener = listener
  }

  /**
   * Shows count glasses as filled; values outside 0..MAX_GLASSES are clamped.
   */
  fun setCount(count: Int) {
    this.count = count.coerceIn(0, MAX_GLASSES)
    glasses.forEachIndexed { i, glass -> glass.alpha = if (i < this.count) 1f else 0.3f }
  }

  fun getCount(): Int = count

  companion object {
    const val MAX_GLASSES = 8
  }
}
