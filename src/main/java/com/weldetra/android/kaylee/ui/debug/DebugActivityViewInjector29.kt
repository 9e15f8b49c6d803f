/*
 * Opens DashboardActivity from the debug screen using the Intent built by
 * DashboardActivity.newIntent; the explicit cast to Context matches newIntent's parameter type.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Context
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.dashboard.DashboardActivity

class DebugActivityViewInjector29 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    activity.startActivity(DashboardActivity.newIntent(activity as Context))
  }

}
