/*
 * Debug button that overwrites the announceDismiss entry in AppPrefs with an empty string,
 * replacing whatever value was stored there before.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.prefs.AppPrefs

class DebugActivityViewInjector3 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    AppPrefs(activity).putString("announceDismiss", "")
  }

}
