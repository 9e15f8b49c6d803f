/*
 * Starts a DebugActivity.DownloadTask bound to the host activity with one fixed image address; the
 * download and the handling of its result live in that task.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

class DebugActivityViewInjector27 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    DebugActivity.DownloadTask(activity)
        .execute(
            "https://cdn.example/sandbox/kol/fd8b4965c2a7225290819f528d73763b.jpg"
        )
  }

}
