/*
 * Smooth scroller that stops with the target item aligned to the top of the list.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class ScrollToScroller(context: Context) : LinearSmoothScroller(context) {
  override fun getVerticalSnapPreference(): Int {
    return SNAP_TO_START
  }
}
