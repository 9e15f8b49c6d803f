package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.ui.tool.ContractionTimerActivity

/**
 * A listener binding with a button that starts the contraction timer.
 */
class OpenContractionTimerListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * onResume reads the stored start time again, so the debug chronometer refreshes after returning
   * here.
   */
  override fun doClick(view: View) {
    activity.startActivity(Intent(activity, ContractionTimerActivity::class.java))
  }
}
