package com.weldetra.android.kaylee.ui.forecast.card.base

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

class RecycledCardView(context: Context, layoutRes: Int) : FrameLayout(context, null, 0) {
  /**
   * Only one listener is held, and setting a new one replaces the old.
   */
  private var listener: RecycleListener? = null

  init {
    // attachToRoot is true, so the layout's views become children of this view.
    LayoutInflater.from(context).inflate(layoutRes, this, true)
    // A view made in code has no layout params, and the list would wrap it: each card takes the page's width.
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // This runs after super, so the listener sees the view already attached.
    listener?.onAttached()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    listener?.onDetached()
  }

  fun setRecycleListener(listener: RecycleListener) {
    this.listener = listener
  }

  interface RecycleListener {
    fun onAttached()
    fun onDetached()
  }
}
