/*
 * A React Native container that sizes every child to fill its own measured bounds. Adding a child
 * or requesting layout triggers this child layout at once, and a size change repeats it on the
 * next frame.
 */
package com.weldetra.android.freeway.rn.ads

import android.content.Context
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import com.facebook.react.views.view.ReactViewGroup
import timber.log.Timber

class RNDFPBannerContainerView(context: Context) : ReactViewGroup(context) {
  /**
   * Measures each child at exactly this view's measured width and height and places it at the
   * top-left corner; with no children nothing happens.
   */
  private fun layoutChildren() {
    val childCount = childCount
    if (childCount > 0) {
      for (i in 0 until childCount) {
        val child = getChildAt(i)
        val width = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        child.measure(width, height)
        child.layout(0, 0, child.measuredWidth, child.measuredHeight)
      }
    }
  }

  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    super.addView(child, index, params)
    requestLayout()
  }

  override fun onAttachedToWindow() {
    Timber.v("onAttachedToWindow")
    super.onAttachedToWindow()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w != oldw || h != oldh) {
      // Runs on the next frame, then dispatches a global layout event so tree observers see the
      // new child bounds.
      Choreographer.getInstance().postFrameCallback {
        layoutChildren()
        viewTreeObserver.dispatchOnGlobalLayout()
      }
    }
  }

  override fun requestLayout() {
    Timber.v("requestLayout")
    super.requestLayout()
    // Lays the children out immediately on every request, using the current measured size.
    layoutChildren()
  }
}
