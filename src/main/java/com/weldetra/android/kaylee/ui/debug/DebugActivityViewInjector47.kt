/*
 * Writes true to the needsShowMyGroupsPopup entry of AppPrefs, built from the activity's context;
 * the click does nothing else.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.prefs.AppPrefs

class DebugActivityViewInjector47 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    AppPrefs(activity.context).putBoolean("needsShowMyGroupsPopup", true)
  }

}
