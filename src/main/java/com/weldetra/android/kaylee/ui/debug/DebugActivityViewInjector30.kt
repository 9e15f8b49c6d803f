/*
 * Opens DailyLogActivity for the current date, read from SimpleDate.now() at click time, with the
 * fixed arguments 1 and an empty string passed through to DailyLogActivity.newIntent.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Context
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.trion.data.SimpleDate

class DebugActivityViewInjector30 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    activity.startActivity(
      DailyLogActivity.newIntent(activity as Context, SimpleDate.now(), 1, "")
    )
  }

}
