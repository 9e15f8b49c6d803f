/*
 * Opens BabyRegistryFollowActivity through its launch helper, passing DebugActivity as the
 * activity that starts it.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity

class DebugActivityViewInjector28 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    BabyRegistryFollowActivity.launch(activity)
  }

}
