/*
 * Opens ForecastOnBoardingActivity directly from the debug screen with an explicit Intent and no
 * extras. This lets that screen be viewed on demand without taking any other path into it.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Context
import android.content.Intent
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.home.ForecastOnBoardingActivity

class DebugActivityViewInjector45 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    activity.startActivity(
      Intent(
        activity as Context,
        ForecastOnBoardingActivity::class.java
      )
    )
  }

}
