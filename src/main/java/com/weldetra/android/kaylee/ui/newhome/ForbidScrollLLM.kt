/*
 * Lets a vertical list's scrolling be switched off and on at runtime by gating the parent's scroll
 * check.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Recyclerview's linear layout that can forbid vertical scrolling.
 */
class ForbidScrollLLM(context: Context) : LinearLayoutManager(context) {

  private var scrollEnabled = true

  /**
   * Both must hold, so a horizontal orientation still blocks vertical scrolling even when enabled.
   */
  override fun canScrollVertically() =
      scrollEnabled && super.canScrollVertically()

  fun setScrollEnabled(enabled: Boolean) {
    this.scrollEnabled = enabled
  }
}
