/*
 * Opens LineChartActivity from the debug screen with a plain explicit Intent built from
 * DebugActivity; no extras are attached.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.dashboard.chart.LineChartActivity

class DebugActivityViewInjector32 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    activity.startActivity(Intent(activity, LineChartActivity::class.java))
  }

}
