/*
 * Each click creates a new FirstDebugTask bound to the debug activity and executes it immediately.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener

class RunFirstDebugTaskListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  public override fun doClick(view: View) {
    FirstDebugTask(activity).execute()
  }
}
