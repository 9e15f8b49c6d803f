/*
 * Wipes AppPrefs, then reports "Cleared!" through DebugActivity.postOnUiThreadIntString. The
 * message is posted only after clear() has returned.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.prefs.AppPrefs

class DebugActivityViewInjector4 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    val appPrefs = AppPrefs(activity)
    appPrefs.clear()
    activity.postOnUiThreadIntString(0, "Cleared!")
  }

}
