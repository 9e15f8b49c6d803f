/*
 * Sets the pager's height to that of its tallest child that is not GONE, measuring each with the
 * pager's own specs, so the pager wraps its pages instead of filling the parent; each child is
 * also laid out at the origin during measuring.
 */
package com.weldetra.android.meditation.audio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager constructor(context: Context, attrs: AttributeSet?) :
    ViewPager(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    var maxHeight = 0
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility != View.GONE) {
        measureChild(child, widthMeasureSpec, heightMeasureSpec)
        val h = child.measuredHeight
        if (h > maxHeight) {
          maxHeight = h
        }
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)

      }
    }

    setMeasuredDimension(widthMeasureSpec, maxHeight)
  }
}
