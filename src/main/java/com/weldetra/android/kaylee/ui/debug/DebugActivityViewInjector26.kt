/*
 * Opens TopicShareSheet over DebugActivity with fixed arguments: the "instagram" target, a fixed
 * image address and an empty final string, to try the share flow.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.prime.ui.widget.TopicShareSheet

class DebugActivityViewInjector26 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    TopicShareSheet.show4(
        activity,
        "instagram",
        "https://cdn.example/sandbox/kol/fd8b4965c2a7225290819f528d73763b.jpg",
        ""
    )
  }

}
