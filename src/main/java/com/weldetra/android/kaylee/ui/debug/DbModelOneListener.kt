package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener

class DbModelOneListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Clears the kick-counter records (timer type 1); DbModelTwoListener clears type 2.
   */
  override fun doClick(view: View) {
    activity.dbModel.deleteTimerRecords(1)
  }
}
