/*
 * Calls clear() on a fresh LgpDataStore built from the activity's context, resetting whatever that
 * store keeps, and does nothing else on click.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.lgp.LgpDataStore

class DebugActivityViewInjector39 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    LgpDataStore(activity.context).clear()
  }

}
