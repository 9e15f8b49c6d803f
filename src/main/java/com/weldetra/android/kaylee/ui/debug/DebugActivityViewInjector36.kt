/*
 * Shows a new InsightFragment as a dialog over DebugActivity under the tag "debug", with an empty
 * key.pop_date argument.
 */
package com.weldetra.android.kaylee.ui.debug

import android.os.Bundle
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.genius.InsightFragment

class DebugActivityViewInjector36 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    // The arguments are attached before show(), because a fragment's arguments can't be replaced
    // once its state is saved.
    InsightFragment().apply {
      arguments = Bundle().apply {
        putString("key.pop_date", "")
      }
    }.show(activity.supportFragmentManager, "debug")
  }

}
