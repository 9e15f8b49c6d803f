package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener

class DbModelTwoListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Clears the contraction-timer records (timer type 2); DbModelOneListener clears type 1.
   */
  override fun doClick(view: View) {
    activity.dbModel.deleteTimerRecords(2)
  }
}
