package com.weldetra.android.kaylee.ui.debug

import android.content.Context
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.alert.AlertActivity
import com.weldetra.android.kaylee.ui.alert.AlertType

/**
 * Opens AlertActivity for AlertType.APPOINTMENT using AlertActivity.createIntent with null as the
 * third argument. This lets the appointment variant of the alert screen be opened from the debug
 * screen.
 */
class DebugActivityViewInjector34 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    activity.startActivity(AlertActivity.createIntent(activity as Context, AlertType.APPOINTMENT, null))
  }

}
