/*
 * Launches the React Native shell on the "/community/search" route, with null as the third
 * argument and a params map holding a fixed searchKey query.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity

class DebugActivityViewInjector31 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    // Arguments.createMap builds the writable map that is passed as the last argument to start.
    val params = Arguments.createMap().apply {
      putString("searchKey", "hahaha")
    }
    Arguments.createMap()
    RNShellActivity.start(activity, "/community/search", null, params)
  }

}
