package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener

class DbModelOneListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Sends a data-changed notification with 1; DbModelTwoListener sends 2.
   */
  override fun doClick(view: View) {
    activity.dbModel.notifyDataChanged(1)
  }
}
