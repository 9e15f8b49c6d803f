/*
 * The click opens nothing; it only passes a notice to postOnUiThreadIntString saying that
 * InsightPopupActivity is deprecated.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

class DebugActivityViewInjector41 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    activity.postOnUiThreadIntString(0, "deprecated, no InsightPopupActivity now")
  }

}
