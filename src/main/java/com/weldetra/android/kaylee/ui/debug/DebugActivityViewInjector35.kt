/*
 * Click handler whose doClick is empty, so pressing this button only goes through the base class's
 * debounce handling.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

class DebugActivityViewInjector35 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    // This button has no action.
  }

}
