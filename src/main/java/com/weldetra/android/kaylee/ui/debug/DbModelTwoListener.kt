package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener

class DbModelTwoListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Sends a data-changed notification with 2; DbModelOneListener sends 1.
   */
  override fun doClick(view: View) {
    activity.dbModel.notifyDataChanged(2)
  }
}
