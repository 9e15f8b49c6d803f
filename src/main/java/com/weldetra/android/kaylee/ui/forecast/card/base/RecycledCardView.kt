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
