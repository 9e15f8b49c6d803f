/*
 * Shows a new RatingFragment as a dialog over DebugActivity, through the activity's support
 * fragment manager and under the tag "RateDialogFragment".
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.widget.RatingFragment

class DebugActivityViewInjector44 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    RatingFragment().show(activity.supportFragmentManager, "RateDialogFragment")
  }

}
