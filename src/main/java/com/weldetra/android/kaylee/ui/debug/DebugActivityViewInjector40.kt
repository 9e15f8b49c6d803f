/*
 * Measures the deepest nesting of the view hierarchy under the window's decor view and logs the
 * maximum through Timber.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import timber.log.Timber

class DebugActivityViewInjector40 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    val decorView = activity.window.decorView
    // Both counters are statics on DebugActivity, so they are zeroed first to keep an earlier
    // run's values out of this measurement.
    DebugActivity.maxViewDepth = 0
    DebugActivity.viewDepth = 0
    DebugActivity.measureViewDepth(decorView)
    Timber.d("View Depth: ${DebugActivity.maxViewDepth}")
  }

}
